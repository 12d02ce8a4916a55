/*
 * SAX handler that turns a task list document into TaskData objects for the current conference and
 * writes them to the database. startDocument resets the text buffer and the list, each task start
 * tag creates a task stamped with the event and client ids, and each closing child tag stores its
 * base64-decoded text in that task. When the list element closes, stored tasks missing from the
 * parsed list are deleted and the parsed ones are saved.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaskXmlHandler  extends BaseXmlHandler{
	
	/**
	 * Tasks parsed so far; null until startDocument runs, then refilled from empty on each parse.
	 */
	ArrayList<TaskData> tasks = null;
	
	/**
	 * True between a task's start and end tags; field elements are applied only while it is set.
	 */
	private boolean insideTask = false;
	private TaskData currentTask = null;

	public TaskXmlHandler(Context c, Conference conference) {
		super(c, conference);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Resets the string buffer each time XML parsing begins
		textBuffer = new StringBuffer();
		// Create the list that stores each task after it has been parsed out
		tasks = new ArrayList<TaskData>();
	}
	
	/*
	 * Starts a new task when a task element opens.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		
		if (localName.equals("taskList") ) { // starting the list
		} else if (localName.equals("task")) {
			insideTask = true;
			currentTask = new TaskData();
			currentTask.setAppEventID(conference.getEventId());
			currentTask.setAppClientID(conference.getClientId());
		}
	}
	
	/*
	 * Called at the end of an XML element; stores the collected text
	 * in the current task depending on the element found.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			String data = textBuffer.toString();
			// Clearing here means each element sees only the text collected since the previous
			// closing tag, not that of earlier siblings.
			textBuffer.setLength(0);
			
			if (localName.equals("taskList")) { // ending the list
				// Delete stored tasks of this event that are not in the
				// parsed list, then save the parsed tasks.
				TaskDao dao = new TaskDao(context);
				// Pruning runs first; if it throws, the save below is skipped and the exception is
				// only printed. saveOrUpdateAll then keeps each stored task's achievement and
				// failed time, so a failedTime parsed from the XML is replaced for tasks that are
				// already stored.
				dao.deleteMissing(tasks, conference.getEventId());
				dao.saveOrUpdateAll(this.tasks);
			} else if (localName.equals("task")) { // ending a task
				insideTask = false;
				// A task joins the list only when its end tag closes.
				tasks.add(currentTask);
			} else if (!insideTask) {
				// Do nothing for stuff outside of a task.
			} else if (localName.equals("id")) {
				// Each known field is decoded with EventHelper.decodeBase64Safe before it is set.
				currentTask.setId(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("exid")) {
				currentTask.setExid(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("level")) {
				currentTask.setLevel(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("group")) {
				currentTask.setGroup(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("order")) {
				currentTask.setOrder(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("tType")) {
				currentTask.setTType(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("logo")) {
				currentTask.setLogo(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("points")) {
				currentTask.setPoints(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("timer")) {
				currentTask.setTimer(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("title")) {
				currentTask.setTitle(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("QRScanMode")) {
				currentTask.setQRScanMode(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("isNewFlag")) {
				currentTask.setIsNewFlag(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("instructions")) {
				currentTask.setInstructions(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("question")) {
				currentTask.setQuestion(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("bgColorHex")) {
				currentTask.setBgColorHex(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("titleColorHex")) {
				currentTask.setTitleColorHex(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("questionColorHex")) {
				currentTask.setQuestionColorHex(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("waitResponse")) {
				currentTask.setWaitResponse(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("taskType")) {
				currentTask.setTaskType(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("banner")) {
				currentTask.setBanner(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("answers")) {
				currentTask.setAnswers(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("correct")) {
				currentTask.setCorrect(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("scanned")) {
				currentTask.setScanned(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("failedTime")) {
				currentTask.setFailedTime(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("hideTitle")) {
				currentTask.setHideTitle(EventHelper.decodeBase64Safe(data));
			} else if (localName.equals("ansOption")) {
				currentTask.setAnsOption(EventHelper.decodeBase64Safe(data));
			} else {
				// Elements inside a task that match no case above are passed to
				// handleUnknownElement with their raw, undecoded text.
				handleUnknownElement(currentTask, localName, data);
			}

		} catch (Exception e) {
			// Any exception, whether from decoding, the setters or the database, is printed, and
			// parsing continues with the next element.
			e.printStackTrace();
		}
	}

}
