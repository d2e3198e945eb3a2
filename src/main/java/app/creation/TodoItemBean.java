/*
 * Serializable model for one to-do entry or list row. It holds an id, a UUID, title, content, done
 * and reminder state, and display data such as view type, count, category type and selection. The
 * constructors cover rows built from a view type and category and selectable title rows; setters
 * fill the rest. setRemindTime keeps isRemindSet in step with the time, and equals compares only a
 * chosen subset of fields.
 */
package app.creation;

import android.text.TextUtils;

import com.transsion.notebook.note.cloud.CloudTipsBean;

import java.io.Serializable;
import java.util.UUID;

public class TodoItemBean implements Serializable {
    private static final long serialVersionUID = -8898280316122724482L;
    private int id;
    /**
     * Every instance built by a constructor gets a fresh random UUID. Deserialization restores the
     * stored value instead, and setUuid can replace it.
     */
    private String uuid = UUID.randomUUID().toString();
    private int viewType;
    private String title;
    /**
     * Empty string rather than null, so getTodoContent returns "" on a new instance.
     */
    private String todoContent = "";
    private long createTime;
    private int isDone;
    private int isRemindSet;
    private long remindTime;
    private int typeCount;
    private int todoType;
    private boolean isSelected;
    private String contentSearch = "";
    private CloudTipsBean cloudTipsBean = null;
    /**
     * Zero unless setGuideTodo changes it.
     */
    private int guideTodo = 0;

    public TodoItemBean() {
    }

    public TodoItemBean(int viewType, String title, int todoType) {
        this.viewType = viewType;
        this.title = title;
        this.todoType = todoType;
    }

    public TodoItemBean(int viewType, int typeCount, String title, int todoType) {
        this.viewType = viewType;
        this.title = title;
        this.typeCount = typeCount;
        this.todoType = todoType;
    }

    public TodoItemBean(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public CloudTipsBean getCloudTipsBean() {
        return cloudTipsBean;
    }

    public String getContentSearch() {
        return contentSearch;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGuideTodo() {
        return guideTodo;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && getClass() == obj.getClass()) {
            TodoItemBean todo = (TodoItemBean) obj;
            return id == todo.getId() &&
                    remindTime == todo.getRemindTime() &&
                    viewType == todo.getViewType() &&
                    typeCount == todo.getTypeCount() &&
                    TextUtils.equals(title, todo.getTitle()) &&
                    TextUtils.equals(todoContent, todo.getTodoContent()) &&
                    isDone == todo.getIsDone();
        }
        return false;
    }

    public int getIsRemindSet() {
        return isRemindSet;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTodoContent() {
        return todoContent;
    }

    public int getTodoType() {
        return todoType;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public String getUuid() {
        return uuid;
    }

    public int getViewType() {
        return viewType;
    }

    public int getIsDone() {
        return isDone;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContentSearch(String search) {
        contentSearch = search;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }

    public void setGuideTodo(int guideTodo) {
        this.guideTodo = guideTodo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDone(int done) {
        isDone = done;
    }

    @Override
    public String toString() {
        // Leaves out title, content and times, so log lines show only ids, type data and flags.
        return "TodoItemBean{" +
                "id=" + id +
                ", uuid=" + uuid +
                ", viewType=" + viewType +
                ", isDone=" + isDone +
                ", isSelected=" + isSelected +
                ", isRemindSet=" + isRemindSet +
                ", typeCount=" + typeCount +
                ", todoType=" + todoType +
                '}';
    }

    /**
     * A later setRemindTime call recomputes and overwrites this flag. To keep a value set here,
     * call this after setRemindTime.
     */
    public void setIsRemindSet(int set) {
        isRemindSet = set;
    }

    public void setRemindTime(long time) {
        remindTime = time;
        // A positive time gives 1, and zero or a negative time gives 0. For example,
        // setRemindTime(0) clears a flag that setIsRemindSet(1) had set earlier.
        isRemindSet = time > 0 ? 1 : 0;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoContent(String content) {
        todoContent = content;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
