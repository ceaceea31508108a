/*
 * Runs a timed training set: the launching intent supplies a duration and an action name, a
 * TimerCircleView counts the duration down, and spoken prompts go through a bound MyService. The
 * screen opens with only the begin control showing; pressing it starts the timer and reveals the
 * pause and finish controls, and the suspend button then toggles the timer between paused and
 * running. Every way out (the timer running out, the finish button, the back image or the back
 * key) goes through finishTraining. finishTraining reports progress to AppDataManager's listener
 * only if training had begun, then speaks a closing prompt and closes the screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Service.MyService;
import com.obrevio.android.onemore.View.TimerCircleView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class ReckonTimeTrainingActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.action_name_text)
    public TextView actionNameText;

    @BindView(R.id.training_count_backImage)
    public ImageView trainingCountBackImage;

    @BindView(R.id.time_training_circleView)
    public TimerCircleView timeTrainingCircleView;

    @BindView(R.id.pause_and_finish_relativeLayout)
    public RelativeLayout pauseAndFinishRelativeLayout;

    @BindView(R.id.finish_relativeLayout)
    public RelativeLayout finishRelativeLayout;

    @BindView(R.id.finish_button)
    public Button finishButton;

    @BindView(R.id.pause_relativeLayout)
    public RelativeLayout pauseRelativeLayout;

    @BindView(R.id.suspend_button)
    public Button suspendButton;

    @BindView(R.id.suspend_textView)
    public TextView suspendTextView;

    @BindView(R.id.begin_play_relativeLayout)
    public RelativeLayout beginPlayRelativeLayout;

    @BindView(R.id.begin_button)
    public Button beginButton;

    /**
     * Used only inside onCreate.
     */
    private PowerManager powerManager = null;

    private MediaPlayer mediaPlayer;

    private String actionName;
    /**
     * Read from the "TotalTime" extra and multiplied by 1000 before it reaches the circle view;
     * for example, 30 becomes 30000.
     */
    private int totalTime;
    /**
     * True while the timer is paused; both the suspend click handler and the touch listener read
     * it to choose the play or pause images.
     */
    boolean suspended = false;//true zanting false jixu

    /**
     * Set only when the begin button is pressed; finishTraining reports progress only when it is
     * true, so leaving before starting reports nothing.
     */
    boolean trainingBegun = false;

    private Intent serviceIntent;
    /**
     * Assigned only inside the handler's handleMessage, never directly in onServiceConnected.
     */
    private MyService.SpeechBinder serviceBinder;
    private MyServiceConnection serviceConnection;
    /**
     * Null until the service connects; every sender checks for null before posting to it.
     */
    private Handler handler;

    /**
     * On connect, builds a Handler on the calling thread's looper. A later message with what == 1
     * is what stores the binder, so the binder arrives only after begin or finish sends that
     * message.
     */
    public class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //通过这个回调方法我们也能得到service实例，以此进行操作
            handler=new Handler(){

                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what==1){
                        // The IBinder captured from onServiceConnected is cast to the service's
                        // SpeechBinder type.
                        serviceBinder= (MyService.SpeechBinder) service;



                    }
                }
            };

        }

        /**
         * Nothing is reset on disconnect, so handler and serviceBinder keep their last values.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace covers the whole creation.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        // Drops the translucent bars and lays the content out behind them, then draws the bar
        // backgrounds itself and paints the status bar white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(26, "My Lock");
        // Keeps the screen from turning off while this window is visible during a set.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_reckon_time_training);
        // Must follow setContentView, because the bindings look their views up in the inflated
        // layout.
        ButterKnife.bind(this);

        //启动服务
        serviceIntent = new Intent(this, MyService.class);
        serviceConnection = new MyServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected arrives later, so
        // handler is still null for the rest of onCreate.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);



        Intent intent = getIntent();

        // A missing "TotalTime" extra gives 0, and a missing "ActionName" gives null, which
        // initView skips.
        totalTime = intent.getIntExtra("TotalTime", 0);
        actionName = intent.getStringExtra("ActionName");

        // Runs after binding and after reading the extras, because it uses both the views and the
        // values.
        initView();
        AppInstrumentation.onActivityCreateEnd();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(){
        // The pause and finish controls stay hidden until the begin button is pressed.
        pauseAndFinishRelativeLayout.setVisibility(View.GONE);
        if (actionName != null) {
            actionNameText.setText(actionName);
        }
        // Both arguments are the same millisecond value; for example, TotalTime 45 passes 45000
        // twice.
        timeTrainingCircleView.configure(this, totalTime * 1000, totalTime * 1000);
        // The timer running out ends the set the same way a manual finish does.
        timeTrainingCircleView.setFinishListenter(new TimerCircleView.FinishListener() {
            @Override
            public void onFinish() {
                finishTraining();
            }
        });
        //开始按钮开始xianshi
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message with what == 1 makes the connection's handler store the service
                // binder.
                Message msg=new Message();
                msg.what=1;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                serviceBinder.speak(getString(R.string.ready_to_start));
                trainingBegun = true;
                pauseAndFinishRelativeLayout.setVisibility(View.VISIBLE);
                // The timer is started first, then the begin layout is hidden so it cannot be
                // pressed again.
                timeTrainingCircleView.start();
                beginPlayRelativeLayout.setVisibility(View.GONE);
            }
        });

        suspendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips suspended and swaps the label and icon; the circle view gets a
                // state string ("SUSPEND" or "WORKING") along with pause or resume.
                if (!suspended) {
                    suspended = true;
                    suspendTextView.setText(getString(R.string.training_resume));
                    suspendButton.setBackgroundResource(R.drawable.training_play);
                    timeTrainingCircleView.setState("SUSPEND");
                    timeTrainingCircleView.pause();

                } else {
                    suspended = false;
                    suspendTextView.setText(getString(R.string.suspend));
                    suspendButton.setBackgroundResource(R.drawable.training_pause);
                    timeTrainingCircleView.setState("WORKING");
                    timeTrainingCircleView.resume();
                }
            }
        });

        // One listener instance serves all three buttons and tells them apart by view id.
        ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
        beginButton.setOnTouchListener(buttonTouchListener);
        finishButton.setOnTouchListener(buttonTouchListener);
        suspendButton.setOnTouchListener(buttonTouchListener);
        // The back image and the finish button both go to onClick(View), which calls
        // finishTraining.
        trainingCountBackImage.setOnClickListener(this);

        finishButton.setOnClickListener(this);
    }

    /**
     * Shared exit path for the timer, the finish button, the back image and the back key.
     */
    private void finishTraining() {
        if (trainingBegun) {
            // The timer's current value is read before stop() is called, and this value is what
            // gets reported as progress.
            int progress = timeTrainingCircleView.getCurrentValue();
            // Reporting is skipped when no listener is registered with AppDataManager.
            AppDataManager.CompleteSetListener completeSetListener = AppDataManager.getInstance().getCompleteSetListener();
            if (completeSetListener != null) {
                completeSetListener.onCompleteSet(progress);
            }
        }

        Message msg = new Message();
        msg.what = 1;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        // Called through the SpeechBinder type itself rather than the serviceBinder field.
        MyService.SpeechBinder.speak(getString(R.string.you_did_well));

        // finish() only schedules the close, so the timer view can still be stopped on the next
        // line.
        finish();
        timeTrainingCircleView.stop();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Both ids fall into the same branch, and any other id does nothing.
        switch (view.getId()) {
            case R.id.finish_button:
            case R.id.training_count_backImage: {
                finishTraining();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the set through finishTraining; every key, back included, returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTraining();
        }
        return false;
    }



    /**
     * Swaps each button's background between its normal and shadow drawable as the touch goes
     * down, moves, lifts or is cancelled.
     */
    class ButtonTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            //Training 里的三个Button的效果
            if (view.getId() == R.id.begin_button) {
                //抬起-原始状态
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    beginButton.setBackgroundResource(R.drawable.training_play);
                }
                //按下-阴影状态
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    beginButton.setBackgroundResource(R.drawable.training_shadowplay);
                }
                //CANCEL-原始状态
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    beginButton.setBackgroundResource(R.drawable.training_play);
                }


            } else if (view.getId() == R.id.finish_button) {
                //抬起-原始状态
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finishButton.setBackgroundResource(R.drawable.training_stop);
                }
                //按下-阴影状态
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    finishButton.setBackgroundResource(R.drawable.training_shadowstop);
                }
                //CANCEL-原始状态
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finishButton.setBackgroundResource(R.drawable.training_stop);
                }
            } else if (view.getId() == R.id.suspend_button) {
                // While running, the suspend button shows pause images; while suspended, it shows
                // play images, matching the icon set by its click handler.
                if (!suspended) {
                    //抬起-原始状态
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        suspendButton.setBackgroundResource(R.drawable.training_pause);
                    }
                    //按下-阴影状态
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        suspendButton.setBackgroundResource(R.drawable.training_shadowpause);
                    }
                    //CANCEL-原始状态
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        suspendButton.setBackgroundResource(R.drawable.training_pause);
                    }
                } else {
                    //抬起-原始状态
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        suspendButton.setBackgroundResource(R.drawable.training_play);
                    }
                    //按下-阴影状态
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        suspendButton.setBackgroundResource(R.drawable.training_shadowplay);
                    }
                    //CANCEL-原始状态
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        suspendButton.setBackgroundResource(R.drawable.training_play);
                    }
                }
            }

            // Returning false leaves the event unconsumed, so the click listeners still fire after
            // the image swap.
            return false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the media player only if one was ever assigned.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        // Instrumentation begin and end calls wrap the super call, matching onStart and onRestart
        // below.
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
