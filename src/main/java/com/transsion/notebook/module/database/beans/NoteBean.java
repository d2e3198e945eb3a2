/*
 * Holds one note's stored data (title, body, reminder, to-do counts, timestamps, flags) and keeps
 * the body in several linked forms: the serialized `content` string, the parsed `contentEntry`,
 * the derived `contentHTML` and the `contentSearch` text. The parsed and HTML forms are filled
 * lazily: `setContent` and `getContentEntry` parse `content`, and `getContentHTML` may migrate old
 * content before deriving HTML, which can rewrite `content` and `version`. Notes cross process
 * boundaries through the `Parcel` constructor and `writeToParcel`, which must keep the same field
 * order. `copyFrom` copies most fields through getters, so it can trigger those lazy conversions
 * on the source bean.
 */
package com.transsion.notebook.module.database.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;
import com.transsion.notebook.beans.note.RecEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.utils.ContentCodec;
import com.transsion.notebook.utils.ContentParseUtils;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class NoteBean implements Serializable, Parcelable {
    /**
     * Fixed value for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 3918917306838852196L;

    /**
     * Starts at -1, so a freshly constructed bean, or one cleared by reset, carries -1 until setId
     * is called.
     */
    private int id = -1;
    private int resId;
    /**
     * Read by setTopTime, which keeps a top time only while this is 1, so setIsTop must run before
     * setTopTime.
     */
    private int isTop = 0;
    private int isCollect = 0;
    private int priority;
    private int status;
    private long topTime;
    public long excerpt_time;
    public String source;
    public boolean isEmptyContent = false;
    /**
     * Used by the platform to rebuild beans from a Parcel; createFromParcel delegates to the
     * Parcel constructor below.
     */
    public static final Creator<NoteBean> CREATOR = new Creator<NoteBean>() {
        @Override
        public NoteBean createFromParcel(Parcel in) {
            return new NoteBean(in);
        }

        @Override
        public NoteBean[] newArray(int size) {
            return new NoteBean[size];
        }
    };

    private String title = "";
    private int pictureInsertFlag;
    /**
     * An empty value here makes getContentHTML derive HTML from content on its next call.
     */
    private String contentHTML = "";
    /**
     * Serialized note body; for version 1 and above it is in the form
     * ContentParseUtils.entryToJson produces.
     */
    private String content = "";
    private String subTitle = "";
    private String contentSearch = "";
    private int recordInsertFlag;

    private int toDoListInsertFlag;
    private int toDoListCnt;
    private int toDoListRemaining;

    private int remindSet;
    private long remindTime;
    private int needRemindFlag;

    private int themeStyle;
    private long modifyTime;
    private long createTime;
    private long sortTime;
    private long groupID;
    private String uuid;

    /**
     * Parsed form of content, filled lazily; while it is null, getPlainText returns the raw
     * content instead.
     */
    private NoteContentEntry contentEntry;
    private String bgId = "-1";
    private String recordId = "-1";
    /**
     * Only the value 1 counts as encrypted in isEncrypted.
     */
    private int encryptState = 0;
    private int picViewerMode;
    private int guideNote = 0;

    /**
     * Values below 1 mark legacy content; setContent, setContentFromEntry and getContentEntry's
     * parse paths raise it to 1.
     */
    private int version = 1;

    public NoteBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must be
     * added at the same position in the other. encryptState and guideNote are not in the parcel,
     * so a rebuilt bean has their defaults.
     */
    protected NoteBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        content = in.readString();
        contentHTML = in.readString();
        contentSearch = in.readString();
        pictureInsertFlag = in.readInt();
        recordInsertFlag = in.readInt();
        toDoListInsertFlag = in.readInt();
        toDoListCnt = in.readInt();
        toDoListRemaining = in.readInt();
        remindSet = in.readInt();
        remindTime = in.readLong();
        needRemindFlag = in.readInt();
        themeStyle = in.readInt();
        modifyTime = in.readLong();
        createTime = in.readLong();
        sortTime = in.readLong();
        isEmptyContent = in.readByte() != 0;
        groupID = in.readLong();
        uuid = in.readString();
        resId = in.readInt();
        isTop = in.readInt();
        isCollect = in.readInt();
        priority = in.readInt();
        status = in.readInt();
        topTime = in.readLong();
        excerpt_time = in.readLong();
        source = in.readString();
        version = in.readInt();
        // Yields whatever writeToParcel stored, including null when contentEntry had not been
        // parsed yet.
        contentEntry = in.readParcelable(NoteContentEntry.class.getClassLoader());
        bgId = in.readString();
        recordId = in.readString();
        picViewerMode = in.readInt();
    }

    /**
     * 判断String是否都为空或者都不为空且内容相同
     */
    public static boolean isEqualOrBothEmpty(String a, String b) {
        // Null and "" are treated alike: (null, "") gives true, ("a", null) gives false, ("a",
        // "a") gives true.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        } else if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    private void setContentEntry(NoteContentEntry mContentEntry) {
        this.contentEntry = mContentEntry;
    }

    public int getResId() {
        return resId;
    }


    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public long getSortTime() {
        // Zero means unset: with sortTime 0 and modifyTime 1700, the call returns 1700 and stores
        // it, so later modifyTime changes no longer move the sort time.
        if (sortTime == 0) {
            sortTime = modifyTime;
        }
        return sortTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setToDoListCnt(int toDoListCnt) {
        this.toDoListCnt = toDoListCnt;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setToDoListInsertFlag(int toDoListInsertFlag) {
        this.toDoListInsertFlag = toDoListInsertFlag;
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setToDoListRemaining(int toDoListRemaining) {
        this.toDoListRemaining = toDoListRemaining;
    }

    public int getToDoListCnt() {
        return toDoListCnt;
    }

    public int getToDoListInsertFlag() {
        return toDoListInsertFlag;
    }

    public void setTopTime(long topTime) {
        // The isTop value at call time decides whether the time is kept; if the note is not
        // pinned, 0 is stored.
        this.topTime = isTop == 1 ? topTime : 0;
    }

    public int getToDoListRemaining() {
        return toDoListRemaining;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEmptyContent() {
        return isEmptyContent;
    }

    public boolean isEncrypted() {
        return encryptState == 1;
    }

    /**
     * True for version 0 or any negative version.
     */
    public boolean isLegacyVersion() {
        return version < 1;
    }

    public void reset() {
        // Runs a default bean through copyFrom's getters, so this bean gets a newly generated UUID
        // rather than null. excerpt_time, source and guideNote are not reset.
        copyFrom(new NoteBean());
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    /**
     * Stores the entry and serializes it into content, marking the body as current-version;
     * contentHTML and contentSearch are left untouched.
     */
    public void setContentFromEntry(NoteContentEntry noteContentEntry) {
        setContentEntry(noteContentEntry);
        this.content = ContentParseUtils.entryToJson(noteContentEntry);
        setVersion(1);
    }

    /**
     * 解析内容；旧版本内容会被转换为新格式保存
     */
    public void setContent(String content) {
        // For current-version content the cached parse is tried first, and any exception falls
        // back to a full parse. Legacy content always gets the full parse, so call setVersion
        // before setContent when loading a legacy row.
        if (version >= 1){
            try {
                contentEntry = ContentParseUtils.getCachedEntry(content);
            }catch (Exception e){
                contentEntry = ContentParseUtils.parseNoteContent(content);
            }
        } else {
            contentEntry = ContentParseUtils.parseNoteContent(content);
        }
        if (isLegacyVersion()) {
           // A legacy body that parsed into at least one item is re-serialized into the new JSON
           // form; an empty parse keeps the original string.
           if (!contentEntry.getContentList().isEmpty()) {
                this.content = ContentParseUtils.entryToJson(contentEntry);
            } else {
               this.content = content;
           }
       } else {
           this.content = content;
       }
       // From here on isLegacyVersion is false, so later getContentEntry calls use the cached
       // parse.
       setVersion(1);
    }

    public void setContentHTML(String contentHTML) {
        this.contentHTML = contentHTML;
    }

    public void setContentSearch(String contentSearch) {
        // Strips the left-to-right (U+200E) and right-to-left (U+200F) marks before storing; a
        // null argument throws NullPointerException.
        contentSearch = contentSearch.replace("\u200E", "");
        contentSearch = contentSearch.replace("\u200F", "");
        this.contentSearch = contentSearch;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmptyContent(boolean emptyContent) {
        isEmptyContent = emptyContent;
    }

    public void setEncryptState(int encryptState) {
        this.encryptState = encryptState;
    }

    public void setExcerptTime(long excerpt_time) {
        this.excerpt_time = excerpt_time;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    /**
     * 从另一对象复制关键值
     *
     * @param bean 另一对象
     */
    public void copyFrom(NoteBean bean) {
        // A null source leaves every field of this bean unchanged.
        if (bean == null) {
            return;
        }
        this.id = bean.getId();
        this.title = bean.getTitle();
        this.subTitle = bean.getSubTitle();
        // Reading contentHTML before content matters. getContentHTML on the source may migrate and
        // rewrite the source's content, so content is read afterwards to match the HTML.
        this.contentHTML = bean.getContentHTML();
        this.content = bean.getContent();
        this.contentSearch = bean.getContentSearch();
        this.pictureInsertFlag = bean.getPictureInsertFlag();
        this.recordInsertFlag = bean.getRecordInsertFlag();
        this.toDoListInsertFlag = bean.getToDoListInsertFlag();
        this.toDoListCnt = bean.getToDoListCnt();
        this.toDoListRemaining = bean.getToDoListRemaining();
        this.remindSet = bean.getRemindSet();
        this.remindTime = bean.getRemindTime();
        this.needRemindFlag = bean.getNeedRemindFlag();
        this.themeStyle = bean.getThemeStyle();
        this.modifyTime = bean.getModifyTime();
        this.createTime = bean.getCreateTime();
        // The getter may write the source's modifyTime into the source's own sortTime when that
        // sortTime is 0.
        this.sortTime = bean.getSortTime();
        this.isEmptyContent = bean.isEmptyContent();
        this.groupID = bean.getGroupID();
        // getUUID generates an id on the source if it has none, so both beans end up sharing it.
        this.uuid = bean.getUUID();
        this.resId = bean.resId;
        this.isTop = bean.isTop;
        this.topTime = bean.getTopTime();
        this.isCollect = bean.isCollect;
        this.priority = bean.priority;
        this.status = bean.status;
        this.version = bean.version;
        // The entry is shared by reference, so changes to one bean's entry object are visible
        // through the other bean.
        this.contentEntry = bean.contentEntry;
        this.bgId = bean.bgId;
        this.encryptState = bean.encryptState;
        this.picViewerMode = bean.picViewerMode;
        this.recordId = bean.recordId;
    }

    public void setGuideNote(int isGuide) {
        this.guideNote = isGuide;
    }

    public String getBgId() {
        return bgId;
    }

    public String getContent() {
        return content;
    }

    public NoteContentEntry getContentEntry() {
        // Parses only when no entry is held. Legacy content gets a full parse and a version bump;
        // otherwise the cached parse is used. Any exception falls back to the full parse and also
        // bumps the version.
        if (contentEntry == null) {
            try {
                if (isLegacyVersion()) {
                    contentEntry = ContentParseUtils.parseNoteContent(content);
                    setVersion(1);
                } else {
                    contentEntry = ContentParseUtils.getCachedEntry(content);
                }
            }catch (Exception e){
                contentEntry = ContentParseUtils.parseNoteContent(content);
                setVersion(1);
            }
        }
        // Replaces a null parse result with makeEmptyNoteEntry, so callers receive that entry
        // instead of null.
        if (contentEntry == null){
            contentEntry = NoteContentEntry.makeEmptyNoteEntry();
        }
        return contentEntry;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentHTML() {
        // Runs only while contentHTML is empty. If migrateOldContent finds items,
        // setContentFromEntry rewrites content, contentEntry and version. HTML is then built from
        // the possibly rewritten content and cached until setContentHTML replaces it.
        if (TextUtils.isEmpty(contentHTML)) {
            NoteContentEntry noteContentEntry = ContentParseUtils.migrateOldContent(this.content);
            if (noteContentEntry != null && !noteContentEntry.getContentList().isEmpty()) {
                this.setContentFromEntry(noteContentEntry);
            }
            contentHTML = ContentCodec.INSTANCE.toHtml(content);
        }
        return contentHTML;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public boolean equals(Object object) {
        // Requires the exact same class and compares only a subset of fields. The body is compared
        // through getPlainText, so two beans whose parsed entries give the same text, recording
        // paths and paint paths are equal even if other fields differ.
        if (object != null && getClass() == object.getClass()) {
            final NoteBean noteBean = (NoteBean) object;
            return groupID == noteBean.getGroupID() && id == noteBean.getId()
                    && remindTime == noteBean.getRemindTime() && needRemindFlag == noteBean.getNeedRemindFlag()
                    && themeStyle == noteBean.getThemeStyle() && status == noteBean.getStatus()
                    && isEqualOrBothEmpty(this.title, noteBean.getTitle())
                    && isEqualOrBothEmpty(this.subTitle, noteBean.getSubTitle())
                    && TextUtils.equals(getPlainText(), noteBean.getPlainText())
                    && this.toDoListCnt == noteBean.getToDoListCnt()
                    && isEqualOrBothEmpty(this.bgId, noteBean.bgId);
        }
        return false;
    }

    public String getContentSearch() {
        return contentSearch;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getUUID() {
        // Generates a random UUID on first access and keeps it, so repeated calls return the same
        // value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public int getEncryptState() {
        return encryptState;
    }

    public void setNeedRemindFlag(int needRemindFlag) {
        this.needRemindFlag = needRemindFlag;
    }

    @Override
    public int hashCode() {
        // Uses only groupID, remindTime and themeStyle, all of which equals also compares, so
        // equal beans always hash alike.
        return Objects.hash(groupID, remindTime,
                themeStyle);
    }

    public long getGroupID() {
        return groupID;
    }

    public void setPicViewerMode(int picViewerMode) {
        this.picViewerMode = picViewerMode;
    }

    public int getGuideNote() {
        return guideNote;
    }

    public void setPictureInsertFlag(int pictureInsertFlag) {
        this.pictureInsertFlag = pictureInsertFlag;
    }

    public int getId() {
        return id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setRecordInsertFlag(int recordInsertFlag) {
        this.recordInsertFlag = recordInsertFlag;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setRemindSet(int remindSet) {
        this.remindSet = remindSet;
    }

    public int getNeedRemindFlag() {
        return needRemindFlag;
    }

    public int getPicViewerMode() {
        return picViewerMode;
    }

    public int getPictureInsertFlag() {
        return pictureInsertFlag;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
        // Derives remindSet from the time: a positive remindTime gives 1, while 0 or a negative
        // value gives 0.
        this.remindSet = remindTime > 0 ? 1 : 0;
    }

    public int getPriority() {
        return priority;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getPlainText() {
        // Reads the field directly rather than calling getContentEntry, so no parse happens here.
        if (contentEntry != null) {
            StringBuilder builder = new StringBuilder();
            // Each TextEntry contributes its string form, each RecEntry its file path and each
            // PicEntry a non-empty paint path, all followed by a tab. For example, a text entry
            // whose string form is "hi" followed by a recording at "r" yields "hi\tr\t".
            for (BaseContentEntry baseContentEntry : contentEntry.getContentList()) {
                if (baseContentEntry instanceof TextEntry){
                    builder.append(baseContentEntry);
                    builder.append("\t");
                }
                if (baseContentEntry instanceof RecEntry) {
                    builder.append(((RecEntry) baseContentEntry).getFilePath());
                    builder.append("\t");
                }
                if (baseContentEntry instanceof PicEntry) {
                    String filePath = ((PicEntry) baseContentEntry).getPaintPath();
                    if (filePath != null && !filePath.isEmpty()) {
                        builder.append(filePath);
                        builder.append("\t");
                    }
                }
            }
            return builder.toString();
        } else {
            return content;
        }
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        // Covers only identifying and timing fields, with a tab after each value.
        return new StringBuffer().append("Id:").append(id).append("\t")
                .append("uuid:").append(uuid).append("\t")
                .append("pictureInsertFlag:").append(pictureInsertFlag).append("\t")
                .append("ModifyTime:").append(modifyTime).append("\t")
                .append("SortTime:").append(sortTime).append("\t")
                .append("is_encrypt:").append(encryptState).append("\t")
                .toString();
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRecordInsertFlag() {
        return recordInsertFlag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the same order the Parcel constructor reads; encryptState and guideNote
        // are not included.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(content);
        dest.writeString(contentHTML);
        dest.writeString(contentSearch);
        dest.writeInt(pictureInsertFlag);
        dest.writeInt(recordInsertFlag);
        dest.writeInt(toDoListInsertFlag);
        dest.writeInt(toDoListCnt);
        dest.writeInt(toDoListRemaining);
        dest.writeInt(remindSet);
        dest.writeLong(remindTime);
        dest.writeInt(needRemindFlag);
        dest.writeInt(themeStyle);
        dest.writeLong(modifyTime);
        dest.writeLong(createTime);
        dest.writeLong(sortTime);
        dest.writeByte((byte) (isEmptyContent ? 1 : 0));
        dest.writeLong(groupID);
        dest.writeString(uuid);
        dest.writeInt(resId);
        dest.writeInt(isTop);
        dest.writeInt(isCollect);
        dest.writeInt(priority);
        dest.writeInt(status);
        dest.writeLong(topTime);
        dest.writeLong(excerpt_time);
        dest.writeString(source);
        dest.writeInt(version);
        // Writes the current entry as is, which is null if it was never parsed or set.
        dest.writeParcelable(contentEntry, flags);
        dest.writeString(bgId);
        dest.writeString(recordId);
        dest.writeInt(picViewerMode);
    }

    public int getRemindSet() {
        return remindSet;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
