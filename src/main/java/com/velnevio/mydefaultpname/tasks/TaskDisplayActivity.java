/*
 * Shows one task passed in as a serialized extra and decides whether a submitted answer completes
 * it. onCreate fills the views and builds one radio button per answer, and the submit button feeds
 * the checked text to submitAnswer. submitAnswer refuses while the task still has seconds to wait.
 * A wrong answer is recorded by stamping and saving the task. A right one is saved through
 * AchievementDao and TaskDao, then written to the sync queue and pushed in the background before
 * the screen closes.
 */
package com.velnevio.mydefaultpname.tasks;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * Shows one task ("taskExtra"): title, instructions, the question with its "|"-separated answers
 * and, when the task names an exhibitor, a button to its booth. A right answer (or, for a task
 * without answers, having scanned it) completes the task: the achievement is stored and queued
 * for the server. A wrong answer locks the task for its timer.
 */
public class TaskDisplayActivity extends BaseEventActivity {
    private TaskData task;

    @Override
    protected void initContent() {
        navMenuHandler = MenuFactory.create(16, getConference());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_display);
        // The caller must put a TaskData under "taskExtra": the rest of onCreate and every later
        // method dereference task without a null check.
        task = (TaskData) getIntent().getSerializableExtra("taskExtra");

        TextView title = (TextView) findViewById(R.id.task_title);
        TextView instructions = (TextView) findViewById(R.id.task_instructions);
        TextView question = (TextView) findViewById(R.id.task_question);
        final RadioGroup answers = (RadioGroup) findViewById(R.id.task_answers);
        Button submit = (Button) findViewById(R.id.task_submit);
        Button booth = (Button) findViewById(R.id.task_booth);
        findViewById(R.id.task_finish).setOnClickListener(new FinishClickListener(this));

        title.setText(task.hideTitle() ? "" : task.getTitle());
        instructions.setText(task.getInstructions());
        question.setText(task.getQuestion());

        if (StringUtils.isNotEmpty(task.getAnswers())) {
            // The pipe is escaped because split takes a regex, where a bare "|" would match the
            // empty string. "Red | Blue" gives "Red" and "Blue" after trim; trailing empty pieces
            // are dropped by split, but an inner empty piece such as in "A||B" still becomes a
            // button.
            for (String answer : task.getAnswers().split("\\|")) {
                RadioButton button = new RadioButton(this);
                button.setText(answer.trim());
                button.setOnCheckedChangeListener(CheckIconListener.instance);
                // Buttons are added without ids; RadioGroup assigns generated ids to children
                // added this way, which is what lets getCheckedRadioButtonId identify the checked
                // one below.
                answers.addView(button);
            }
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the group reports -1 (View.NO_ID), findViewById returns
                // null for it, and an empty answer is submitted.
                RadioButton checked = (RadioButton) findViewById(answers.getCheckedRadioButtonId());
                submitAnswer(checked == null ? "" : checked.getText().toString());
            }
        });

        BoothData exhibitor = findExhibitor();
        if (exhibitor != null) {
            booth.setText(exhibitor.getCompanyDisplayName(true));
            booth.setOnClickListener(new BoothClickListener(this, exhibitor));
        } else {
            booth.setVisibility(View.GONE);
        }
    }

    /** The booth the task's exid names, or null. */
    private BoothData findExhibitor() {
        // A task without an exid has no booth button; the query below is skipped entirely.
        if (!StringUtils.isNotEmpty(task.getExid())) {
            return null;
        }
        QueryParams params = new QueryParams();
        params.put("appEventID", task.getAppEventID());
        params.put("boothID", task.getExid());
        List<BoothData> booths = new BoothDataManager(getApplicationContext()).query(params);
        // Only the first match is used if the event has several booths with this id.
        return booths.isEmpty() ? null : booths.get(0);
    }

    void submitAnswer(String answer) {
        // A positive wait blocks every submission, right or wrong, and shows the same message a
        // wrong answer does; nothing is saved in that case.
        if (task.getSecondsToWait() > 0) {
            Toast.makeText(this, task.getWrongAnswerErrorString(getConfigInfo(), this), Toast.LENGTH_LONG).show();
            return;
        }
        TaskDao taskDao = new TaskDao(this);
        boolean noQuestion = !StringUtils.isNotEmpty(task.getAnswers());
        // A task without answers is right only when its scanned flag is true, and the submitted
        // text is ignored. Otherwise both sides are trimmed and compared ignoring case, so " blue
        // " matches "Blue"; a null correct value compares as an empty string.
        boolean right = noQuestion ? StringUtils.isTrue(task.getScanned())
                : answer.trim().equalsIgnoreCase(task.getCorrect() == null ? "" : task.getCorrect().trim());
        if (!right) {
            // The failure time is milliseconds since boot, stored as a string, so it is only
            // meaningful within the same device uptime.
            task.setFailedTime(String.valueOf(SystemClock.elapsedRealtime()));
            taskDao.save(task);
            Toast.makeText(this, task.getWrongAnswerErrorString(getConfigInfo(), this), Toast.LENGTH_LONG).show();
            return;
        }
        // An existing achievement is reused and updated, so saving it again rewrites that record
        // rather than adding a second one.
        AchievementData achievement = task.getAchievement() != null ? task.getAchievement() : new AchievementData();
        achievement.setTid(task.getId());
        achievement.setAppEventID(task.getAppEventID());
        achievement.setStatus("1");
        // The answer is stored untrimmed, as the radio button's text; for a task without answers
        // it is the empty string.
        achievement.setAnswer(answer);
        new AchievementDao(this).save(achievement);
        task.setAchievement(achievement);
        taskDao.save(task);

        // Assumes a logged-in account: its id leads the posted payload.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        SyncData data = new SyncData();
        data.setDataId(task.getId());
        data.setDataType("TaskData");
        data.setAppEventID(task.getAppEventID());
        // AchievementPushHandler reads: account, event, client, task, answer, status
        data.setPostData(account.getAccountID() + "@@@" + task.getAppEventID() + "@@@" + task.getAppClientID()
                + "@@@" + task.getId() + "@@@" + answer + "@@@1");
        // The item is stored in the sync queue and then handed to the background sender, so the
        // queued record exists independently of the immediate push.
        new SyncManager(getApplicationContext(), getConference()).save(data);
        Navigator.syncDataInBackground(getApplicationContext(), data, null, null);
        // The screen closes only on the success path; the wrong-answer and waiting paths return
        // and leave it open.
        finish();
    }
}
