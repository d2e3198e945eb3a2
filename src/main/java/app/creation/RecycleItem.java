/*
 * Row model for a list of notes. It carries note data and list display state such as selection,
 * expansion, visibility and group boundaries. fromBean maps a database NoteBean into the long
 * constructor by position. The three-argument constructor builds rows with a view type, group name
 * and child count and id -1. Any other field is filled later through setters, and isNormalView is
 * true only when viewType is 0.
 */
package app.creation;

import android.text.TextUtils;

import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.intelligent.BackgroundInfo;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.note.cloud.CloudTipsBean;

import java.util.ArrayList;
import java.util.List;

public class RecycleItem {
    private int id;
    private String title;
    private String subtitle;
    private String thumbnail;
    private String location;
    private NoteContentEntry contentEntry;
    private String folder;
    private long createTime;
    private long modifyTime;
    private boolean pinned;
    private boolean hasAttachment;
    private boolean shared;

    private boolean synced;
    private long remindTime;
    private boolean archived;
    private int priority;
    private int sortOrder;
    private int count;
    private String encryptKey;
    private long deleteTime;

    private boolean deleted;
    private int type;
    private String sourceUrl;
    private int encryptState;
    private int position;

    private boolean selected;
    /**
     * Zero marks a normal row for isNormalView. The no-argument and long constructors leave it at
     * zero.
     */
    private int viewType = 0;
    private String groupName;
    private int groupChildNum;
    private boolean groupChildStart;
    private boolean groupChildEnd;
    private boolean visible;
    private boolean cloudSynced;
    private String cloudId;
    private String extractText;
    private String imagePath;
    private int layoutFlag;
    private String tag;
    private String remark;
    private String summary;
    private CloudTipsBean cloudTips = null;
    private boolean checked = false;
    private boolean favorite = false;
    private boolean top = false;
    private boolean reminded = false;
    /**
     * Created eagerly, so getIntelligentInfo never returns null. updateIntelligentInfo copies
     * values into this object instead of replacing it, so callers holding the reference see the
     * new values.
     */
    private BackgroundInfo intelligentInfo = new BackgroundInfo();
    private boolean readOnly = false;
    private boolean expanded;
    private boolean starred = false;
    private boolean draft = false;
    private boolean marked = false;
    /**
     * Final and created once. getAttachments returns this same list, so callers change it
     * directly, and nothing can replace it.
     */
    private final List attachments = new ArrayList();


    /**
     * Every field keeps its default, so id is 0, viewType is 0 and the strings are null.
     */
    public RecycleItem() {

    }

    /**
     * Sets id to -1 and leaves all note data at defaults. A viewType of 0 passed here would still
     * count as a normal view.
     */
    public RecycleItem(int viewType, String groupName, int num) {
        this.id = -1;
        this.viewType = viewType;
        this.groupName = groupName;
        this.groupChildNum = num;
    }

    /**
     * Plain assignment in parameter order. Selection, grouping, cloud and display flags keep their
     * defaults, and viewType stays 0, so these rows count as normal views.
     */
    public RecycleItem(int id, String title, String subtitle, String thumbnail, String location,
                       NoteContentEntry contentEntry, String folder, long createTime, long modifyTime,
                       boolean pinned, boolean hasAttachment, boolean shared, long remindTime, boolean archived,
                       int priority, int sortOrder, int count, String encryptKey, long deleteTime, boolean deleted,
                       int type, String sourceUrl, int encryptState, int position) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.location = location;
        this.contentEntry = contentEntry;
        this.folder = folder;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.pinned = pinned;
        this.hasAttachment = hasAttachment;
        this.shared = shared;
        this.remindTime = remindTime;
        this.archived = archived;
        this.priority = priority;
        this.sortOrder = sortOrder;
        this.count = count;
        this.encryptKey = encryptKey;
        this.deleteTime = deleteTime;
        this.deleted = deleted;
        this.type = type;
        this.sourceUrl = sourceUrl;
        this.encryptState = encryptState;
        this.position = position;
    }

    /**
     * Arguments match by position, so getContent fills thumbnail, getContentHTML fills location,
     * getContentSearch fills folder, getModifyTime fills createTime and getSortTime fills
     * modifyTime. The record, picture, remind-set and to-do flags become booleans by testing
     * greater than zero. Status becomes deleted only when it equals 1. A null bean throws
     * NullPointerException.
     */
    public static RecycleItem fromBean(NoteBean bean) {
        return new RecycleItem(bean.getId(), bean.getTitle(), bean.getSubTitle(), bean.getContent(),
                bean.getContentHTML(), bean.getContentEntry(), bean.getContentSearch(), bean.getModifyTime(),
                bean.getSortTime(), bean.getRecordInsertFlag() > 0, bean.getPictureInsertFlag() > 0,
                bean.getRemindSet() > 0, bean.getRemindTime(), bean.getToDoListInsertFlag() > 0,
                bean.getToDoListCnt(), bean.getToDoListRemaining(), bean.getThemeStyle(),
                bean.getUUID(), bean.getGroupID(), bean.getStatus() == 1,
                bean.getIsTop(), bean.getBgId(), bean.getEncryptState(), bean.getPicViewerMode());
    }

    public String getFolder() {
        return folder;
    }

    public int getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEncrypted() {
        // Only state 1 counts as encrypted; 0, 2 or negative values all read false.
        return encryptState == 1;
    }

    public boolean isGroupChildEnd() {
        return groupChildEnd;
    }

    public boolean isGroupChildStart() {
        return groupChildStart;
    }

    public boolean isCloudSynced() {
        return cloudSynced;
    }

    public boolean hasAttachment() {
        return hasAttachment;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isNormalView() {
        return viewType == 0;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isDraft() {
        return draft;
    }

    public boolean isReminded() {
        return reminded;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isArchived() {
        return archived;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so rows built with the no-argument
     * constructor report true.
     */
    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(title);
    }

    /**
     * Copies six values one by one. A null info throws NullPointerException on the first getter,
     * before anything is copied.
     */
    public void updateIntelligentInfo(BackgroundInfo info) {
        intelligentInfo.setId(info.getId());
        intelligentInfo.setLocalPath(info.getLocalPath());
        intelligentInfo.setUrl(info.getUrl());
        intelligentInfo.setColorMode(info.getColorMode());
        intelligentInfo.setDefault(info.isDefault());
        intelligentInfo.setType(info.getType());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    public BackgroundInfo getIntelligentInfo() {
        return intelligentInfo;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setEncryptState(int encryptState) {
        this.encryptState = encryptState;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public NoteContentEntry getContentEntry() {
        return contentEntry;
    }

    public void setExtractText(String extractText) {
        this.extractText = extractText;
    }

    public String getLocation() {
        return location;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public int getEncryptState() {
        return encryptState;
    }

    public void setGroupChildEnd(boolean groupChildEnd) {
        this.groupChildEnd = groupChildEnd;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setGroupChildStart(boolean groupChildStart) {
        this.groupChildStart = groupChildStart;
    }

    public String getExtractText() {
        return extractText;
    }

    public void setCloudSynced(boolean cloudSynced) {
        this.cloudSynced = cloudSynced;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getSummary() {
        return summary;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getTag() {
        return tag;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public int getCount() {
        return count;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public String getRemark() {
        return remark;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List getAttachments() {
        return attachments;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public String toString() {
        // Prints only identity, selection, grouping and the deleted and encrypted states.
        // isEncrypt shows true only when encryptState is 1.
        return "RecycleItem{" +
                "id=" + id +
                ", title=" + title +
                ", isSelected=" + selected +
                ", viewType=" + viewType +
                ", groupName=" + groupName +
                ", groupChildNum=" + groupChildNum +
                ", groupChildStart=" + groupChildStart +
                ", groupChildEnd=" + groupChildEnd +
                ", isDeleted=" + isDeleted() +
                ", isEncrypt=" + isEncrypted() +
                '}';
    }
}
