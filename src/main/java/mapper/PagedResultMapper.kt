package mapper

import app.creation.TodoItemBean
import com.transsion.notebook.beans.dto.AiConnectNoteDataItemDto
import com.transsion.notebook.beans.dto.AiConnectNoteDto
import com.transsion.notebook.beans.dto.AiConnectTodoItemDto
import com.transsion.notebook.module.database.beans.NoteBean
import java.io.Serializable

/** Turns the rows that TodoProvider's searches read into the pages it answers with. */
object PagedResultMapper {

    /**
     * The hit is the first line of the note's search text that holds the keyword, or its first
     * line with text when there is no keyword or the keyword matched the title only. The schema
     * opens the note in the note list.
     */
    fun mapNote(note: NoteBean, keyword: String?): AiConnectNoteDataItemDto {
        val lines = (note.contentSearch ?: "").lines().filter { it.isNotBlank() }
        val hit = keyword?.takeIf { it.isNotEmpty() }?.let { k -> lines.firstOrNull { it.contains(k, true) } }
            ?: lines.firstOrNull() ?: ""
        return AiConnectNoteDataItemDto(
            note.title, hit.trim(), null, note.createTime, note.modifyTime,
            "note://com.transsion.notebook/home?type=note&noteId=${note.id}"
        )
    }

    fun mapTodo(todo: TodoItemBean, keyword: String?): AiConnectTodoItemDto =
        AiConnectTodoItemDto(todo.id, todo.todoContent, todo.remindTime, status = todo.isDone)

    fun buildPage(pages: Int, count: Int, page: Int, pageSize: Int, dataList: List<Any>): AiConnectNoteDto<Serializable> =
        AiConnectNoteDto(pages, count, page, pageSize, dataList.map { it as Serializable })
}
