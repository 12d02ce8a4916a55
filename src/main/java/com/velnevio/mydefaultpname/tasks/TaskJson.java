/*
 * Lombok-generated data holder for a task's JSON extras: section and leader board labels, and a
 * logo image name nested under images. Every part is Serializable.
 */
package com.velnevio.mydefaultpname.tasks;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaskJson implements Serializable {

	private TaskLabel labels;
	private TaskImage images;
	
	@Data
	public static class TaskLabel implements Serializable {
		private String section;
		private String leaderBoard;
	}
	
	@Data
	public static class TaskImage implements Serializable {
		private TaskLogo logo;
	}
	
	@Data
	public static class TaskLogo implements Serializable {
		private String imageName;
	}
	
}
