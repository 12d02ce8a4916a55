package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One to-do of an event (download type 29); completed is "1" once the user ticks it off.
 */
@DatabaseTable(tableName = "TodoData")
public class TodoData implements Serializable {
	@DatabaseField(id = true, columnName = "todoID")
	private String todoID;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "todoTitle")
	private String title;
	@DatabaseField(columnName = "todoDetails")
	private String details;
	@DatabaseField(columnName = "todoOrder")
	private int order;
	/**
	 * Null or any value other than "1" reads as not completed, so a to-do never stored through
	 * setCompleted shows as unticked.
	 */
	@DatabaseField(columnName = "completed")
	private String completed;

	public String getTodoID() {
		return todoID;
	}

	public void setTodoID(String todoID) {
		this.todoID = todoID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public boolean isCompleted() {
		return "1".equals(completed);
	}

	public void setCompleted(boolean completed) {
		this.completed = completed ? "1" : "0";
	}
}
