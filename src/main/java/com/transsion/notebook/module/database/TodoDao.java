/*
 * Reads and writes to-do rows through a content provider and turns them into sectioned lists for
 * display. Rows are grouped either by creation time (undone, done) or by reminder time (overdue,
 * today, later, no date, completed). Each group passes through addSection, which drops and deletes
 * duplicate guide items, orders them and adds a header bean plus a summary bean. Three localized
 * help texts serve as guide to-dos, and their row ids are tracked in preference string sets so
 * that edits, deletions and syncing can treat them specially. An optional in-memory cache, shared
 * only within one instance and used only while the static cacheEnabled flag is on, holds query
 * results keyed by search word or id.
 */
package com.transsion.notebook.module.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.notebook.application.GuideManager;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.di.RepositoryComponent;
import dagger.hilt.android.EntryPointAccessors;

import app.resources2.StringRes;

import app.creation.TodoCategory;
import app.creation.TodoItemBean;

import model.NoteListState;

/**
 * Every loader builds a fresh NoteListState, so callers own the returned lists unless they came
 * from the cache, in which case the same list objects are handed out again.
 */
public class TodoDao {
    /**
     * Cache key prefixes. Most are joined with the search word or row id, so a null word yields a
     * key ending in "null" and an empty word yields the bare prefix.
     */
    private static final String CACHED_KEY = "cached_key_";
    private static final String CACHED_TODO_ITEM_BEANS = "cached_todo_item_beans_";
    private static final String CACHED_TODO_TYPE_BEANS = "cached_todo_type_beans_";
    /**
     * Unlike the other prefixes this one is used as a whole key, so the done/no-reminder list is
     * cached once regardless of search word.
     */
    private static final String CACHED_DONE_TODO_BY_REMIND = "cached_done_todo_by_remind";
    private static final String CACHED_ALL_TODO_CREATE_ITEM = "cached_all_todo_create_item_";
    private static final String CACHED_ALL_TODO_CREATE_TYPE = "cached_all_todo_create_type_";
    /**
     * Static, so setting it affects every instance; while false, each load goes to the provider
     * and nothing is written to the cache.
     */
    public static boolean cacheEnabled = false;

    private final Map cache;
    public static final Uri todoUri = NoteProvider.buildContentUri("todo_table");

    private String[] helpTexts;

    private Context context;
    private ContentResolver resolver;

    public  TodoDao(Context context){
        cache = new ConcurrentHashMap();
        this.context = context;
        resolver = this.context.getContentResolver();
        // Resolved once in the current locale; resetGuideTodos reloads them so guide rows can be
        // rewritten after the language changes.
        helpTexts = new String[]{this.context.getString(StringRes.todo_help_text1), this.context.getString(StringRes.todo_help_text2), this.context.getString(StringRes.todo_help_text3)};
    }
    /**
     * 添加分组标题及条目，并记录分组信息
     */
    private void addSection(boolean isSearching, boolean isAsc, String title, List<TodoItemBean> itemBeans, List<TodoItemBean> typeBeans, List<TodoItemBean> todoItemBeans, int viewType) {
        // A null or empty group adds nothing to itemBeans but still contributes a summary bean
        // with count 0, so every section always has exactly one summary entry.
        if (null != todoItemBeans && !todoItemBeans.isEmpty()) {
            // 去除重复的引导条目
            todoItemBeans = arrangeItems(todoItemBeans);
            // The remind loader passes true so that rows from a descending query come out
            // ascending; the create loader passes false and keeps newest first.
            if (isAsc) {
                Collections.reverse(todoItemBeans);
            }
            // While searching, results are shown flat, so no header bean (first argument 0) is
            // inserted.
            if (!isSearching) {
                todoItemBeans.add(0, new TodoItemBean(0, title, viewType));
            }
            // The summary bean added next (first argument 2) carries size minus one; with a header
            // that is the item count, e.g. 3 items plus header gives 4, so the summary stores 3.
            itemBeans.addAll(todoItemBeans);
        }
        // 添加命令栏集合
        typeBeans.add(new TodoItemBean(2, todoItemBeans != null && !todoItemBeans.isEmpty() ? todoItemBeans.size() - 1 : 0, title, viewType));
    }

    /**
     * Keeps the first occurrence of each guide text per done state and returns the survivors in a
     * new list, leaving the caller's list untouched.
     */
    private List<TodoItemBean> arrangeItems(List<TodoItemBean> listBeans) {
        List<TodoItemBean> helpTemps = new ArrayList<>();
        List<TodoItemBean> nonHelpTemps = new ArrayList<>();
        listBeans.forEach(itemBean -> addItem(nonHelpTemps, helpTemps, itemBean));
        // Duplicates are removed from the provider, not just from the view, and each deletion also
        // goes through sync reporting and guide-edit tracking in deleteTodo.
        if (helpTemps.size() > 0) {
            helpTemps.forEach(this::deleteTodo);
        }
        return nonHelpTemps;
    }

    /**
     * Returns rows that are done or have no reminder (remind_time 0), newest created first. A
     * cached list is reused only when it is non-empty and the cache is on.
     */
    private List<TodoItemBean> queryDoneTodos() {
        List<TodoItemBean> itemBeans;
        if (cache != null && !((itemBeans = (List<TodoItemBean>) cache.get(CACHED_DONE_TODO_BY_REMIND)) == null || itemBeans.isEmpty()) && cacheEnabled) {
            return itemBeans;
        }

        Cursor cursor = queryActiveTodos();

        // A null cursor makes this return null, which loadTodosByRemind treats the same as an
        // empty list.
        if (null == cursor) {
            return null;
        }

        List<TodoItemBean> list = new ArrayList<>();
        // Index lookups happen before the try, while any exception thrown while reading rows ends
        // the loop and the rows read so far are still returned and cached.
        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int todoContentIndex = cursor.getColumnIndex("todo_content");
        int contentSearchIndex = cursor.getColumnIndex("content_search");

        int remindTimeIndex = cursor.getColumnIndex("remind_time");
        int createTimeIndex = cursor.getColumnIndex("create_time");
        int isTodoIndex = cursor.getColumnIndex("is_todo");
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        int isRemindSetIndex = cursor.getColumnIndex("is_remind_set");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int guideIndex = cursor.getColumnIndex("guide_todo");

        try {
            while (cursor.moveToNext()) {
                TodoItemBean currentBean = new TodoItemBean();
                currentBean.setId(cursor.getInt(idIndex));
                currentBean.setTitle(cursor.getString(titleIndex));
                currentBean.setTodoContent(cursor.getString(todoContentIndex));
                currentBean.setContentSearch(cursor.getString(contentSearchIndex));

                currentBean.setRemindTime(cursor.getLong(remindTimeIndex));
                currentBean.setCreateTime(cursor.getLong(createTimeIndex));
                currentBean.setIsDone(cursor.getInt(isTodoIndex));
                currentBean.setViewType(cursor.getInt(viewTypeIndex));
                currentBean.setIsRemindSet(cursor.getInt(isRemindSetIndex));
                currentBean.setUuid(cursor.getString(uuidIndex));
                list.add(currentBean);
                currentBean.setGuideTodo(cursor.getInt(guideIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty result is stored too, but the check above never reuses an empty list, so it is
        // reloaded next time.
        if (cacheEnabled) {
            cache.put(CACHED_DONE_TODO_BY_REMIND, list);
        }

        return list;
    }

    private boolean isHelpItem(TodoItemBean todoItemBean) {
        String todoContent = todoItemBean.getTodoContent();

        return Arrays.stream(this.helpTexts).anyMatch(helpText -> {
            if (helpText.equals(todoContent)){
                return true;
            }
            return false;
        });
    }

    /**
     * Content is non-null inside the first branch because it equalled a help text. A guide item
     * becomes a duplicate only if an earlier kept item has the same text and the same done state,
     * e.g. two undone copies of text1 leave one, while a done and an undone copy both stay.
     */
    private void addItem(List<TodoItemBean> nonHelpTemps, List<TodoItemBean> helpTemps, TodoItemBean itemBean) {
        String content = itemBean.getTodoContent();
        if (isHelpItem(itemBean)) {
            for (TodoItemBean itemBeanTemp : nonHelpTemps) {
                if (content.equals(itemBeanTemp.getTodoContent()) && itemBeanTemp.getIsDone() == itemBean.getIsDone()) {
                    helpTemps.add(itemBean);
                    return;
                }
            }
            nonHelpTemps.add(itemBean);
        } else {
            nonHelpTemps.add(itemBean);
        }
    }

    /**
     * Local deletions go through the sync path, i.e. isSync is false.
     */
    public int deleteTodo(TodoItemBean noteBean) {
        return deleteTodo(noteBean, false);
    }

    /**
     * Returns the number of rows the provider reports deleted; the initial -1 is always
     * overwritten by that count.
     */
    public int deleteTodo(TodoItemBean noteBean, boolean isSync) {
        int result = -1;

        // Deleting a guide row counts as editing it, so resetGuideTodos will no longer rewrite
        // that id and it leaves the pending guide sync set.
        if (PreferenceUtils.getStringSet2("todo_guide_id").contains(noteBean.getId() + "")) {
            LazyInitializer.instance.getAnalytics().trackTdGuNoDelect();
            recordGuideEdit(String.valueOf(noteBean.getId()));
        }

        // When the deletion itself came from sync, no new deletion record is sent back, to avoid
        // echoing it.
        if (!isSync) {
            EntryPointAccessors.fromApplication(context.getApplicationContext(), RepositoryComponent.class)
                    .getSyncDataSource().deleteDataById(noteBean.getId(), 1, ContentParseUtils.toJsonString(noteBean));
        }

        // Matches on uuid rather than _id, so the bean's uuid decides which rows go.
        result = resolver.delete(todoUri, "uuid=?",
                new String[]{noteBean.getUuid()});

        return result;
    }

    public NoteListState loadTodosByCreate(String word) {
        List<TodoItemBean> createItems, createTypes;

        createItems = (List<TodoItemBean>) cache.get(CACHED_ALL_TODO_CREATE_ITEM + word);
        createTypes = (List<TodoItemBean>) cache.get(CACHED_ALL_TODO_CREATE_TYPE + word);
        NoteListState noteListState = new NoteListState();

        if (cacheEnabled && (createItems == null || createItems.isEmpty())
                && (createTypes == null || createTypes.isEmpty())) {
            // 按创建时间的查询不复用缓存
        }

        Log.d("TodoDao", "getAllTodoByCreate: word = " + word);

        List<TodoItemBean> todoItemBeans = new ArrayList<>();
        ArrayList<TodoItemBean> typeBeans = new ArrayList<>();

        Cursor cursor;
        // An empty or null word lists everything newest first; otherwise a substring search on
        // content_search.
        if (TextUtils.isEmpty(word)) {
            cursor = queryAllByCreate();
        } else {
            cursor = queryBySearchCreate(word);
        }

        // Guide state must be loaded before isTipShown is read below.
        GuideManager msManager = GuideManager.instance;
        msManager.loadGuideState();

        Log.d("TodoDao", "getAllTodoByCreate TODO_HAS_GUIDE:" + NoteDao.todoHasGuide + "  NOTE_HAS_GUIDE:" + NoteDao.noteHasGuide);
        // First-run seeding: inserts the three guide items and returns only them, with no summary
        // beans, instead of reading the cursor. The tip flag is cleared first so this runs once.
        if (msManager.isTipShown() && PreferenceUtils.getBoolean2("init_key", false)) {
            msManager.clearTipFlag();
            TodoDao todoDao = new TodoDao(context);
            Set<String> ids = new HashSet<>();
            // Iterates from the last text down, so text3 is inserted first and the returned list
            // is ordered text3, text2, text1.
            for (int i = helpTexts.length - 1; i >= 0; i--) {
                TodoItemBean todoItemBean = new TodoItemBean();
                todoItemBean.setTodoContent(helpTexts[i]);
                todoItemBean.setCreateTime(System.currentTimeMillis());
                todoItemBean.setRemindTime(0);
                todoItemBean.setContentSearch(helpTexts[i]);
                todoItemBean.setIsDone(0);
                todoItemBean.setViewType(1);
                todoItemBean.setGuideTodo(1);
                todoItemBeans.add(todoItemBean);

                int id = todoDao.insertTodo(todoItemBean);
                todoItemBean.setId(id);
                ids.add(String.valueOf(id));
            }
            // The new ids go into both the guide set and the pending guide sync set;
            // recordGuideEdit later removes an id from the sync set.
            PreferenceUtils.putStringSet2("todo_guide_id", ids);
            PreferenceUtils.putStringSet2("todo_guide_sync_id", ids);

            // The cursor opened above is not read in this branch, so it is closed here before
            // returning.
            if (cursor != null) {
                cursor.close();
            }

            noteListState.setBeans(todoItemBeans);
            return noteListState;
        }

        // A null cursor gives a state with no beans set at all.
        if (null == cursor) {
            return noteListState;
        }

        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int todoContentIndex = cursor.getColumnIndex("todo_content");
        int contentSearchIndex = cursor.getColumnIndex("content_search");

        int remindTimeIndex = cursor.getColumnIndex("remind_time");
        int createTimeIndex = cursor.getColumnIndex("create_time");
        int isTodoIndex = cursor.getColumnIndex("is_todo");
        int isRemindSetIndex = cursor.getColumnIndex("is_remind_set");
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int guideIndex = cursor.getColumnIndex("guide_todo");

        long currentTime = System.currentTimeMillis();

        List<TodoItemBean> activeTodos = new ArrayList<>();
        List<TodoItemBean> completedTodos = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                // 进行item构建，按照数据类型分组进行排序
                TodoItemBean currentBean = new TodoItemBean();

                currentBean.setId(cursor.getInt(idIndex));
                currentBean.setTitle(cursor.getString(titleIndex));
                currentBean.setTodoContent(cursor.getString(todoContentIndex));
                currentBean.setContentSearch(cursor.getString(contentSearchIndex));

                currentBean.setRemindTime(cursor.getLong(remindTimeIndex));
                currentBean.setCreateTime(cursor.getLong(createTimeIndex));
                currentBean.setIsDone(cursor.getInt(isTodoIndex));
                currentBean.setViewType(cursor.getInt(viewTypeIndex));
                currentBean.setIsRemindSet(cursor.getInt(isRemindSetIndex));
                currentBean.setUuid(cursor.getString(uuidIndex));
                currentBean.setGuideTodo(cursor.getInt(guideIndex));

                // Only rows with view_type 1 are listed; any other view type is skipped.
                if (1 == currentBean.getViewType()) {
                    // 已完成事项
                    if (1 == currentBean.getIsDone() && TextUtils.isEmpty(word)) {
                        completedTodos.add(currentBean);
                    } else {
                        activeTodos.add(currentBean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        boolean isSearching = !TextUtils.isEmpty(word);

        // Analytics counts only matter without a search word; during search the DONE count is
        // always 0 because of the grouping above.
        LazyInitializer.instance.getAnalytics().trackNoteSumTodoNumbers((completedTodos.size() + activeTodos.size()), "TOTAL");
        LazyInitializer.instance.getAnalytics().trackNoteSumTodoNumbers((completedTodos.size()), "DONE");

        // Undone section is added before done, both kept in create_time descending order (isAsc
        // false).
        addSection(isSearching, false, context.getString(StringRes.todo_undone), todoItemBeans, typeBeans, activeTodos, TodoCategory.NOT_COMPLETED.getValue());

        addSection(isSearching, false, context.getString(StringRes.todo_done), todoItemBeans, typeBeans, completedTodos, TodoCategory.ALL_COMPLETED.getValue());
        noteListState.setBeans(todoItemBeans);
        noteListState.setPendingBeans(typeBeans);
        noteListState.setSelectionMode(isSearching);

        return noteListState;
    }

    /**
     * 查询所有的todo
     * @param word 模糊查询词
     * @return 查到的列表
     *
     */
    public NoteListState loadTodosByRemind(String word) {
        // The cache is keyed by word, so each search term has its own cached result.
        boolean isSearching = !TextUtils.isEmpty(word);
        NoteListState noteListState = new NoteListState();
        List<TodoItemBean> todoItemBeans = (List<TodoItemBean>) cache.get(CACHED_TODO_ITEM_BEANS + word);
        List<TodoItemBean> typeBeans = (List<TodoItemBean>) cache.get(CACHED_TODO_TYPE_BEANS + word);
        if (cacheEnabled) {
            // A hit needs either list to be non-empty; a result with both empty is never reused.
            if ((todoItemBeans != null && !todoItemBeans.isEmpty())
                    || (typeBeans != null && !typeBeans.isEmpty())) {
                noteListState.setBeans(todoItemBeans);
                noteListState.setPendingBeans(typeBeans);
                noteListState.setSelectionMode(isSearching);
                return noteListState;
            }
        }

        todoItemBeans = new ArrayList<>();
        typeBeans = new ArrayList<>();

        Cursor cursor;
        // Rows arrive latest reminder first; addSection later reverses each group.
        if (TextUtils.isEmpty(word)) {
            cursor = queryAllByRemind();
        } else {
            cursor = queryBySearchRemind(word);
        }

        if (null == cursor) {
            return noteListState;
        }

        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int todoContentIndex = cursor.getColumnIndex("todo_content");
        int contentSearchIndex = cursor.getColumnIndex("content_search");

        int remindTimeIndex = cursor.getColumnIndex("remind_time");
        int createTimeIndex = cursor.getColumnIndex("create_time");
        int isTodoIndex = cursor.getColumnIndex("is_todo");
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        int isRemindSetIndex = cursor.getColumnIndex("is_remind_set");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int guideIndex = cursor.getColumnIndex("guide_todo");

        long currentTime = System.currentTimeMillis();

        List<TodoItemBean> completedTodos = new ArrayList<>();
        // 查询到期事务的集合
        List<TodoItemBean> expiredTodos = new ArrayList<>();
        List<TodoItemBean> todayTodos = new ArrayList<>();
        List<TodoItemBean> futureTodos = new ArrayList<>();
        List<TodoItemBean> noTimeTodos = new ArrayList<>();

        List<TodoItemBean> todoItems = null;
        if (TextUtils.isEmpty(word)) {
            todoItems = queryDoneTodos();
        }

        try {
            while (cursor.moveToNext()) {
                // 进行item构建，按照数据类型分组进行排序
                TodoItemBean currentBean = new TodoItemBean();

                currentBean.setId(cursor.getInt(idIndex));
                currentBean.setTitle(cursor.getString(titleIndex));
                currentBean.setTodoContent(cursor.getString(todoContentIndex));
                currentBean.setContentSearch(cursor.getString(contentSearchIndex));

                currentBean.setRemindTime(cursor.getLong(remindTimeIndex));
                currentBean.setCreateTime(cursor.getLong(createTimeIndex));
                currentBean.setIsDone(cursor.getInt(isTodoIndex));
                currentBean.setViewType(cursor.getInt(viewTypeIndex));
                currentBean.setIsRemindSet(cursor.getInt(isRemindSetIndex));
                currentBean.setUuid(cursor.getString(uuidIndex));
                currentBean.setGuideTodo(cursor.getInt(guideIndex));

                // Only rows with view_type 1 are grouped; others are dropped.
                if (1 == currentBean.getViewType()) {
                    if (1 == currentBean.getIsDone() || currentBean.getRemindTime() == 0L)  {
                        // 已完成或无提醒时间的事项在无关键字时跳过
                        if (TextUtils.isEmpty(word)) {
                            continue;
                        }
                    }

                    // Order of checks matters: done wins over everything, then no reminder, then
                    // same calendar day as now (past or future), then past means overdue, else
                    // later. E.g. at 10:00 a reminder at 08:00 today is "today", yesterday at
                    // 23:00 is overdue.
                    if (1 == currentBean.getIsDone()) {
                        completedTodos.add(currentBean);
                    } else if (0 == currentBean.getRemindTime())  {
                        noTimeTodos.add(currentBean);
                    } else if (isSameDay(currentBean.getRemindTime(), currentTime)) {
                        todayTodos.add(currentBean);
                    } else if (currentBean.getRemindTime() < currentTime) {
                        expiredTodos.add(currentBean);
                    } else {
                        futureTodos.add(currentBean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Rows from queryDoneTodos are not filtered by view_type. Done rows go to completed and
        // undone rows with no reminder go to no-date; nothing else in that query qualifies.
        if (null != todoItems && !todoItems.isEmpty()) {
            for (TodoItemBean todoItem : todoItems) {
                if (1 == todoItem.getIsDone()) {
                    completedTodos.add(todoItem);
                } else if (0 == todoItem.getRemindTime())  {
                    noTimeTodos.add(todoItem);
                }
            }
        }


        // Sections in display order: overdue, today, later, no date, completed. Each is reversed
        // to ascending, e.g. today's 18:00 and 09:00 become 09:00, 18:00.
        addSection(isSearching, true, context.getString(StringRes.todo_expired), todoItemBeans, typeBeans, expiredTodos, TodoCategory.OVERDUE.getValue());

        addSection(isSearching, true, context.getString(StringRes.todo_today), todoItemBeans, typeBeans, todayTodos, TodoCategory.TODAY.getValue());

        addSection(isSearching, true, context.getString(StringRes.todo_future), todoItemBeans, typeBeans, futureTodos, TodoCategory.LATER.getValue());

        addSection(isSearching, true, context.getString(StringRes.toto_notime), todoItemBeans, typeBeans, noTimeTodos, TodoCategory.NO_DATE.getValue());

        addSection(isSearching, true, context.getString(StringRes.todo_done), todoItemBeans, typeBeans, completedTodos, TodoCategory.COMPLETED.getValue());

        // 结果添加进集合
        if (cacheEnabled) {
            cache.put((CACHED_TODO_ITEM_BEANS + word), todoItemBeans);
            cache.put((CACHED_TODO_TYPE_BEANS + word), typeBeans);
        }

        noteListState.setBeans(todoItemBeans);
        noteListState.setPendingBeans(typeBeans);
        noteListState.setSelectionMode(isSearching);

        return noteListState;
    }

    private Cursor queryAllByCreate() {
        return resolver.
                query(todoUri,
                        null,
                        null,
                        null,
                        "create_time desc ");
    }

    private Cursor queryAllByRemind() {
        return resolver.
                query(todoUri,
                        null,
                        null,
                        null,
                        "remind_time desc ");
    }

    /**
     * Selects done rows or rows without a reminder, newest created first; used only by
     * queryDoneTodos.
     */
    private Cursor queryActiveTodos() {
        return resolver.
                query(todoUri,
                        null,
                        "is_todo== ? or remind_time==?",
                        new String[]{"1", "0"},
                        "create_time desc ");
    }

    private Cursor queryById(long todoId) {
        return resolver.
                query(todoUri,
                        null,
                        "_id=?",
                        new String[]{"" + todoId},
                        null);
    }

    /**
     * Wraps the key in % for a substring match. If the key holds LIKE wildcards they are
     * backslash-escaped and an ESCAPE clause is added so they match literally, e.g. "50%" becomes
     * the argument "%50\%%".
     */
    private Cursor queryBySearchCreate(String key){
        Cursor cursor;
        if(key.contains("_") || key.contains("%")) {
            String word = key.replace("_", "\\_").replace("%", "\\%");
            Log.d("TodoDao", "queryTodoBySearchWord: word=" + word);
            cursor = resolver.query(todoUri,
                    null,
                    "content_search like ?  ESCAPE '\\'",
                    new String[]{"%" + word + "%"},
                    "create_time desc ");
        } else {
            cursor = resolver.query(todoUri,
                    null,
                    "content_search like ?",
                    new String[]{"%" + key + "%"},
                    "create_time desc ");
        }
        return cursor;
    }

    /**
     * Same matching as queryBySearchCreate but ordered by latest reminder first for the remind
     * loader.
     */
    private Cursor queryBySearchRemind(String key){
        Cursor cursor;
        if(key.contains("_") || key.contains("%")) {
            String word = key.replace("_", "\\_").replace("%", "\\%");
            Log.d("TodoDao", "queryTodoBySearchWord: word=" + word);
            cursor = resolver.query(todoUri,
                    null,
                    "content_search like ?  ESCAPE '\\'",
                    new String[]{"%" + word + "%"},
                    "remind_time desc ");
        } else {
            cursor = resolver.query(todoUri,
                    null,
                    "content_search like ?",
                    new String[]{"%" + key + "%"},
                    "remind_time desc ");
        }
        return cursor;
    }

    /**
     * 判断查询的是否为同一天数据
     */
    private boolean isSameDay(long time1, long time2) {
        // Uses the default Calendar, so "same day" follows the device time zone. Comparing year
        // and day-of-year keeps 31 December and 1 January of the next year apart.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        int year1 = cal.get(Calendar.YEAR);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTimeInMillis(time2);
        int year2 = cal.get(Calendar.YEAR);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && day1 == day2;
    }

    public TodoItemBean getTodoById(long todoId) {
        List<TodoItemBean> targetTodos;
        // Single beans are cached as one-element lists under the id key, reusing the list-typed
        // cache.
        if (cache != null && !((targetTodos = (List<TodoItemBean>) cache.get(CACHED_KEY + todoId)) == null || targetTodos.isEmpty()) && cacheEnabled) {
            return targetTodos.get(0);
        }

        Cursor cursor = queryById(todoId);

        // Only a null cursor returns null; if no row matches, a bean with default fields is
        // returned and cached.
        if (cursor == null) {
            return null;
        }

        TodoItemBean todoItemBean = new TodoItemBean();

        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int todoContentIndex = cursor.getColumnIndex("todo_content");
        int contentSearchIndex = cursor.getColumnIndex("content_search");

        int remindTimeIndex = cursor.getColumnIndex("remind_time");
        int createTimeIndex = cursor.getColumnIndex("create_time");
        int isTodoIndex = cursor.getColumnIndex("is_todo");
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        int isRemindSetIndex = cursor.getColumnIndex("is_remind_set");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int guideIndex = cursor.getColumnIndex("guide_todo");

        // With more than one matching row, the last one read wins.
        while (cursor.moveToNext()) {
            todoItemBean.setId(cursor.getInt(idIndex));
            todoItemBean.setTitle(cursor.getString(titleIndex));
            todoItemBean.setTodoContent(cursor.getString(todoContentIndex));
            todoItemBean.setContentSearch(cursor.getString(contentSearchIndex));

            todoItemBean.setRemindTime(cursor.getLong(remindTimeIndex));
            todoItemBean.setCreateTime(cursor.getLong(createTimeIndex));
            todoItemBean.setIsDone(cursor.getInt(isTodoIndex));
            todoItemBean.setViewType(cursor.getInt(viewTypeIndex));
            todoItemBean.setIsRemindSet(cursor.getInt(isRemindSetIndex));
            todoItemBean.setUuid(cursor.getString(uuidIndex));
            todoItemBean.setGuideTodo(cursor.getInt(guideIndex));
        }
        cursor.close();

        if (cacheEnabled) {
            List<TodoItemBean> cacheItems = new ArrayList<>();
            cacheItems.add(todoItemBean);
            cache.put(CACHED_KEY + todoId, cacheItems);
        }

        return todoItemBean;
    }

    /**
     * Static so it can be called without a DAO. Adding the id to the edited set stops
     * resetGuideTodos from rewriting it, and removing it from the sync set takes it out of pending
     * guide sync.
     */
    public static void recordGuideEdit(String id) {
        Set<String> guideEditId = PreferenceUtils.getStringSet2("todo_guide_edit_id");
        guideEditId.add(id);
        PreferenceUtils.putStringSet2("todo_guide_edit_id", guideEditId);

        Set<String> guideSyncId = PreferenceUtils.getStringSet2("todo_guide_sync_id");
        guideSyncId.remove(id);
        PreferenceUtils.putStringSet2("todo_guide_sync_id", guideSyncId);
    }

    /**
     * Reads only the next row and does not close the cursor; the caller owns it. Each call
     * advances one row, and if none is left the bean is left unchanged.
     */
    public static void readTodo(TodoItemBean todoItemBean, Cursor cursor){

        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int todoContentIndex = cursor.getColumnIndex("todo_content");
        int contentSearchIndex = cursor.getColumnIndex("content_search");

        int remindTimeIndex = cursor.getColumnIndex("remind_time");
        int createTimeIndex = cursor.getColumnIndex("create_time");
        int isTodoIndex = cursor.getColumnIndex("is_todo");
        int viewTypeIndex = cursor.getColumnIndex("view_type");
        int isRemindSetIndex = cursor.getColumnIndex("is_remind_set");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int guideIndex = cursor.getColumnIndex("guide_todo");


        if (cursor.moveToNext()) {

            todoItemBean.setId(cursor.getInt(idIndex));
            todoItemBean.setTitle(cursor.getString(titleIndex));
            todoItemBean.setTodoContent(cursor.getString(todoContentIndex));
            todoItemBean.setContentSearch(cursor.getString(contentSearchIndex));

            todoItemBean.setRemindTime(cursor.getLong(remindTimeIndex));
            todoItemBean.setCreateTime(cursor.getLong(createTimeIndex));
            todoItemBean.setIsDone(cursor.getInt(isTodoIndex));
            todoItemBean.setViewType(cursor.getInt(viewTypeIndex));
            todoItemBean.setIsRemindSet(cursor.getInt(isRemindSetIndex));
            todoItemBean.setUuid(cursor.getString(uuidIndex));
            todoItemBean.setGuideTodo(cursor.getInt(guideIndex));
        }
    }

    /**
     * Same seeding as the first-run path in loadTodosByCreate, text3 first, but the new ids are
     * not stored in any preference set.
     */
    public void insertGuideTodos() {
        for (int i = helpTexts.length - 1; i >= 0; i--) {
            TodoItemBean todoItemBean = new TodoItemBean();
            todoItemBean.setTodoContent(helpTexts[i]);
            todoItemBean.setCreateTime(System.currentTimeMillis());
            todoItemBean.setRemindTime(0);
            todoItemBean.setContentSearch(helpTexts[i]);
            todoItemBean.setIsDone(0);
            todoItemBean.setViewType(1);
            todoItemBean.setGuideTodo(1);

            insertTodo(todoItemBean);
        }
    }

    public int insertTodo(TodoItemBean noteBean) {
        Log.d("TodoDao", "insertTodo: begin");
        int result = -1;

        ContentValues values = new ContentValues();
        values.put("title", noteBean.getTitle());
        values.put("todo_content", noteBean.getTodoContent());
        values.put("content_search", noteBean.getContentSearch());
        values.put("remind_time", noteBean.getRemindTime());
        values.put("create_time", noteBean.getCreateTime());
        values.put("view_type", noteBean.getViewType());
        values.put("is_todo", noteBean.getIsDone());
        values.put("is_remind_set", noteBean.getIsRemindSet());
        values.put("uuid", noteBean.getUuid());
        values.put("guide_todo", noteBean.getGuideTodo());

        Uri rsUri = null;
        try {
            rsUri = resolver.insert(todoUri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if (null != rsUri) {
            return Integer.parseInt(rsUri.getPathSegments().get(1));
        }

        return result;
    }

    /**
     * Rewrites text only for guide ids never edited or deleted. i advances for every id, skipped
     * ones included, so the first id iterated gets text3, the second text2 and the third text1.
     */
    public void resetGuideTodos() {
        Set<String> editedIds = PreferenceUtils.getStringSet2("todo_guide_edit_id");
        Set<String> guideIds = PreferenceUtils.getStringSet2("todo_guide_id");
        helpTexts = new String[]{context.getString(StringRes.todo_help_text1), context.getString(StringRes.todo_help_text2), context.getString(StringRes.todo_help_text3)};

        int i = 1;
        for (String guideId : guideIds) {
            if (!editedIds.contains(guideId + "")) {
                ContentValues values = new ContentValues();
                values.put("todo_content", helpTexts[helpTexts.length - i]);
                values.put("content_search", helpTexts[helpTexts.length - i]);

                resolver.update(todoUri,
                        values,
                        "_id=?",
                        new String[]{guideId + ""});
            }
            ++i;
        }
    }

    /**
     * Updates by _id and writes every column except uuid and guide_todo, which keep their stored
     * values. Editing a guide row is recorded the same way as deleting one.
     */
    public void updateTodo(TodoItemBean noteBean) {
        Log.d("TodoDao", "updateTodo: begin");
        if (PreferenceUtils.getStringSet2("todo_guide_id").contains(noteBean.getId() + "")) {
            LazyInitializer.instance.getAnalytics().trackTdGuNoEdit();
            recordGuideEdit(String.valueOf(noteBean.getId()));
        }

        ContentValues values = new ContentValues();
        values.put("title", noteBean.getTitle());
        values.put("todo_content", noteBean.getTodoContent());
        values.put("content_search", noteBean.getContentSearch());
        values.put("remind_time", noteBean.getRemindTime());
        values.put("create_time", noteBean.getCreateTime());
        values.put("view_type", noteBean.getViewType());
        values.put("is_todo", noteBean.getIsDone());
        values.put("is_remind_set", noteBean.getIsRemindSet());

        resolver.update(todoUri,
                values,
                "_id=?",
                new String[]{noteBean.getId() + ""});
    }
}
