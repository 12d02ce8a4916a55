/*
 * Renders a list of tasks as rows that show a logo, title, new flag and points, with a completed
 * mark and alternate points text once the task's achievement status is true. Rows are recycled
 * through a view holder stored in each row's tag, and every visibility is set on each bind so a
 * recycled row carries no state from an earlier task. Labels come from the TaskStrings given at
 * construction and images from the shared ImageLoader.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.nagc2018.R;

import java.util.List;

public class TaskListAdapter extends ArrayAdapter {
	
	List<TaskData> tasks = null;
	ImageLoader imageLoader = null;
	LayoutInflater inflater = null;
	TaskStrings strings = null;
	
	public TaskListAdapter(Context context, int resource, List<TaskData> tasks, ImageLoader imageLoader, TaskStrings strings) {
		// Only the resource id reaches ArrayAdapter, so its own item list stays empty; getCount
		// and getItem are overridden to read the tasks list instead.
		super(context, resource);
		this.tasks = tasks;
		this.imageLoader = imageLoader;
		EventScribeApplication.getAccountDetails();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.strings = strings;
	}
	
	
	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	private static class ViewHolder {
		
		public TextView title, points, pointsLabel;
		public ImageView image, completed, isNew;
		public RelativeLayout pointsCompletedHolder;
		public RelativeLayout pointsHolder;
		public TextView pointsCompleted;
	}
	
	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return ((TaskData) tasks.get(position));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
        ViewHolder holder;
        ImageView image;
        TextView  title;
        ImageView wasNew;
        ImageView completed;
        TextView points;
        RelativeLayout pch;
        RelativeLayout ph;
        TextView pl;
        TextView pc;
        
        // No row to recycle: inflate one, look up its views once and keep them in a holder set as
        // the row's tag.
        if(row == null) {
	        row = inflater.inflate(R.layout.task_list_row, parent, false);
	        holder = new ViewHolder();
	        
	        image =  (ImageView) row.findViewById(R.id.task_row_icon);
	        title = (TextView) row.findViewById(R.id.list_content);
	        wasNew = (ImageView) row.findViewById(R.id.is_new_flag);
	        completed = (ImageView) row.findViewById(R.id.completed);
	        points = (TextView) row.findViewById(R.id.points);
	        pch = (RelativeLayout) row.findViewById(R.id.points_completed_holder);
	        ph = (RelativeLayout) row.findViewById(R.id.points_holder);
	        pl = (TextView) row.findViewById(R.id.points_label);
	        pc = (TextView) row.findViewById(R.id.points_completed);
	        
	        holder.title = title;
	        holder.image = image;
	        holder.isNew = wasNew;
	        holder.completed = completed;
	        holder.points = points;
	        holder.pointsLabel = pl;
	        holder.pointsCompletedHolder = pch;
	        holder.pointsHolder = ph;
	        holder.pointsCompleted = pc;
	        
	        row.setTag(holder);
        } else {
        	// A recycled row carries the holder that was tagged on it when this method inflated
        	// it.
        	holder = (ViewHolder) row.getTag();
        	
	        image = holder.image;
	        title = holder.title;
	        wasNew = holder.isNew;
	        completed = holder.completed;
	        points = holder.points;
	        pl = holder.pointsLabel;
	        ph = holder.pointsHolder;
	        pch = holder.pointsCompletedHolder;
	        pc = holder.pointsCompleted;
        }	
        
		TaskData task = tasks.get(position);
		
        imageLoader.displayImage(image, task.getLogo(), new ImageDisplayOptions());
        
        // A task counts as completed when it has an achievement whose status passes
        // StringUtils.isTrue; then the completed holder is shown and the plain points holder is
        // hidden, otherwise the reverse.
        if (task.getAchievement() != null && StringUtils.isTrue(task.getAchievement().getStatus())){
        	imageLoader.displayImage(completed, "drawable://2131231376");
        	pc.setText(task.getPoints() + " " + strings.getLabel(14));
        	// hide the original points
        	ph.setVisibility(View.INVISIBLE);
        	pch.setVisibility(View.VISIBLE);
        	
        } else {
        	points.setText(task.getPoints());
        	pl.setText(strings.getLabel(13));
        	pch.setVisibility(View.INVISIBLE);
        	ph.setVisibility(View.VISIBLE);
        }
        
         // GONE rather than INVISIBLE, so a hidden title takes no space in the row.
         if (task.hideTitle()) {
        	 title.setVisibility(View.GONE);
         } else {
        	 title.setVisibility(View.VISIBLE);
        	 title.setText(task.getTitle());
         }
                 
         
        // Both branches set visibility so that a recycled row cannot keep the flag from its
        // previous task.
        if (StringUtils.isTrue(task.getIsNewFlag())) {
        	wasNew.setVisibility(View.VISIBLE);
        } else {
        	wasNew.setVisibility(View.INVISIBLE);
        }
       
        return row;
	}
}
