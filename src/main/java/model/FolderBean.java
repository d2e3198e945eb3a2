/*
 * Serializable record for one folder, kept behind plain accessors. Two getters derive values
 * rather than return the stored field: getCoverId swaps in a default drawable for a stored cover
 * of 0, and getUuid creates and keeps a random UUID when none was set.
 */
package model;

import com.transsion.notebook.utils.NoteUtils;

import java.io.Serializable;
import java.util.UUID;

import app.resources2.DrawableIds;

public class FolderBean implements Serializable {

    /**
     * Fixed stream identity; changing it stops previously serialized beans from deserializing.
     */
    private static final long serialVersionUID = 3705582847767249197L;

    private long id;
    private String uuid;
    private String name;
    private long createTime;
    private long modifyTime;
    private int type;
    private int coverId; //封面Id，为0时使用默认封面
    private String attribute;
    private int itemCount;

    public int getCoverId() {
        // The default depends on a NoteUtils flag, so the same stored bean can report different
        // cover ids on different builds.
        if (coverId == 0) {
            return NoteUtils.IS_INFINIX ? DrawableIds.icon_solid_cover_xos : DrawableIds.icon_solid_cover1;
        }
        return coverId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        // The first call stores a random UUID and later calls return it, but a bean never given a
        // uuid gets a different one per instance.
        if (null == uuid) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public void setAttribute(String uri) {
        this.attribute = uri;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints raw fields, so coverId may show 0 and uuid null where the getters would give a
        // default or a generated value.
        return "FolderBean{" +
                "id=" + id +
                ", uuid=" + uuid +
                ", name='" + name + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", type=" + type +
                ", coverId=" + coverId +
                ", attribute='" + attribute + '\'' +
                ", itemCount=" + itemCount +
                '}';
    }

}
