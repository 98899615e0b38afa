/*
 * Shows a draggable floating logo in its own overlay window, docked to the left or right screen
 * edge, that shrinks and fades when left alone. A drag moves the window, and on release it snaps
 * to the nearer edge. A java.util.Timer runs the idle tasks, which post messages to a main-looper
 * handler that makes the view changes: a hide message pulls the button partly off screen, and a
 * collapse message restores its size. The show method, touch events and the timer share the
 * hidePending, animateIn and atRight flags.
 */
package com.kf.framework.floatView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kf.framework.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenu extends FrameLayout implements View.OnTouchListener {

    /**
     * Only carries the context into the FloatMenu(MenuBuilder) constructor, which builds the view
     * and attaches the window.
     */
    public static class MenuBuilder {
        private ArrayList<MenuItem> items = new ArrayList<>();
        private Context context;

        public MenuBuilder(Context context) {
            this.context = context;
        }


        public FloatMenu build() {
            return new FloatMenu(this);
        }
    }

    private float touchStartX, touchStartY;

    WindowManager windowManager;

    WindowManager.LayoutParams params;

    /**
     * True when the menu is docked to the right edge; set on release and read by the hide handler
     * to choose which side to pull off screen.
     */
    boolean atRight;

    /**
     * Set by a move past the drag threshold and cleared on the next press; the click listener
     * ignores clicks while it is true, so the release after a drag is not a tap.
     */
    boolean dragging;

    /**
     * Gate for the hide message: set by show and by each press, and cleared once the handler has
     * shrunk the button, so the repeating hide task acts only once per show or touch.
     */
    boolean hidePending;

    private boolean animating;

    private Context context;

    private Timer timer;

    private int screenWidth, screenHeight;

    private TimerTask hideTask;

    /**
     * Messages for the handler: HideTask sends hideMessage, CollapseTask collapseMessage.
     */
    final int hideMessage = 100;

    final int collapseMessage = 101;

    boolean animateIn = true;

    /**
     * Bound to the main looper so that messages sent from Timer threads change views on the UI
     * thread.
     */
    final Handler handler = new FloatMenuHandler(this,Looper.getMainLooper());

    private ImageView logo;

    FrameLayout frame;

    /**
     * Keeps the logo and frame for later gravity and margin changes and routes touch and click to
     * this menu. Clipping is off on both containers so children can draw past their parent's
     * bounds. Measuring with unspecified specs gives the view a size before it is attached.
     */
    private View createView(Context context) {

        View viewRoot = View.inflate(context, R.layout.layout_yw_float_menu, null);
        FrameLayout layout = (FrameLayout) viewRoot.findViewById(R.id.ywGameMenu);
        frame = (FrameLayout) viewRoot.findViewById(R.id.ywGameFra);
        logo = (ImageView) viewRoot.findViewById(R.id.ywGameLogo);
        frame.setClipChildren(false);
        frame.setClipToPadding(false);
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        viewRoot.setOnTouchListener(this);
        viewRoot.setOnClickListener(new MenuClickListener(this,context));
        viewRoot.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return viewRoot;
    }

    @SuppressLint("RtlHardcoded")
    void alignSides(boolean right) {
        if (right) {
            FrameLayout.LayoutParams logoParam = (FrameLayout.LayoutParams) logo.getLayoutParams();
            logoParam.gravity = Gravity.RIGHT;
            logo.setLayoutParams(logoParam);
            // move to right/end
            FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameLayout.gravity = Gravity.RIGHT;
            frame.setLayoutParams(frameLayout);
        } else {
            FrameLayout.LayoutParams logoParam = (FrameLayout.LayoutParams) logo.getLayoutParams();
            logoParam.gravity = Gravity.LEFT;
            logo.setLayoutParams(logoParam);
            // move to left/start
            FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameLayout.gravity = Gravity.LEFT;
            frame.setLayoutParams(frameLayout);
        }
    }

    /**
     * The window starts at the left edge, a tenth of the way down (y = 192 on a 1920 px high
     * screen); the timer is created only after the view is added.
     */
    private void init(Context appContext) {
        context = appContext;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        params = new WindowManager.LayoutParams();
        // TYPE_PHONE needs the overlay permission; from KitKat on, TYPE_TOAST is used instead. From
        // Android 8 on, apps may add neither, and only TYPE_APPLICATION_OVERLAY takes their place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // With top-left gravity, params.x and params.y are offsets from the top-left corner, which
        // the drag and snap code rely on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = screenHeight / 10;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final View view = createView(appContext);
        addView(view);

        bringToFront();
        windowManager.addView(this, params);
        timer = new Timer();

        animateIn = true;
        alignSides(atRight);
    }

    /**
     * 默认构造器
     */
    public FloatMenu(MenuBuilder builder) {
        // Only this constructor calls init; the two AttributeSet constructors only pass their
        // arguments to FrameLayout.
        super(builder.context);
        this.context = builder.context;
        init(context);

    }

    public FloatMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the frame to a 50 dp square and clears the padding that the hide handler adds.
     */
    final void resetFrame() {
        FrameLayout.LayoutParams frameParams = DisplayUtil.createFrameParams(DisplayUtil.dp2px(50.0F , context), DisplayUtil.dp2px(50.0F , context));
        frame.setLayoutParams(frameParams);
        frame.setPadding(0, 0, 0, 0);
    }

    /**
     * 取消截止时间
     */
    private void cancelHideTimer() {
        // A cancelled TimerTask can't be scheduled again, so the reference is dropped and
        // scheduleHide creates a new task.
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * 从窗口中移除菜单栏
     */
    private void removeFromWindow() {
        // Exceptions from removeView, such as when the view isn't attached, are ignored so that
        // destroy can go on.
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the hide task with one that fires after 6 s and then every 3 s. The handler acts
     * only while hidePending is true, so after the first shrink the later firings do nothing until
     * show or a press sets the flag again. Nothing is scheduled once destroy has nulled the timer.
     */
    private void scheduleHide() {
        if (animating) {
            Log.e("", "加载动画正在执行,不能启动隐藏悬浮的定时器");
            return;
        }
        hidePending = true;

        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
            }
        }
        hideTask = new HideTask(this);
        if (hidePending && timer != null) {
            timer.schedule(hideTask, 6000, 3000);
        }
    }

    /**
     * Posts a hide message at once so the shrunken state is applied, then stops the repeating
     * task; an IllegalArgumentException from these steps is swallowed.
     */
    public void hide() {
        try {
            setVisibility(GONE);
            Message msg = handler.obtainMessage();
            msg.what = hideMessage;
            handler.sendMessage(msg);
            cancelHideTimer();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * On the first show after init, the logo scales up from half size about its bottom-left corner
     * while it fades in from 0.5 over 500 ms, and the hide timer starts. When the animation ends,
     * a collapse is scheduled. Later shows skip the animation and the timer.
     */
    public void show() {
        setVisibility(VISIBLE);
        hidePending = true;
        resetFrame();
        params.alpha = 1f;
        windowManager.updateViewLayout(this, params);
        if (animateIn) {
            animateIn = false;
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(.5f, 1f, .5f, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            AlphaAnimation alphaAnimation = new AlphaAnimation(.5f, 1);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            animationSet.setDuration(500);
            animationSet.setInterpolator(new AccelerateInterpolator());
            animationSet.setFillAfter(false);
            animationSet.setAnimationListener(new AnimationEndListener(this));
            logo.startAnimation(animationSet);
            scheduleHide();
        }
    }

    /**
     * 3秒之后恢复悬浮窗大小
     */
    public void scheduleCollapse() {
        // Called from the animation listener; the collapse task fires once, 3 s later, through the
        // handler, and is skipped after destroy has nulled the timer.
        animateIn = false;
        if (timer != null) {
            timer.schedule(new CollapseTask(this), 3000);
        }
    }

    /**
     * A cancelled Timer can't be reused, so it is nulled, which stops scheduleHide and
     * scheduleCollapse from scheduling after destroy.
     */
    public void destroy() {
        hide();
        removeFromWindow();
        cancelHideTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            handler.removeMessages(1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getVisibility() == GONE) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int x = params.x;
        int y = params.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (atRight) {
                    params.x = screenWidth;
                    params.y = y;
                } else {
                    params.x = x;
                    params.y = y;
                }
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                if (atRight) {
                    params.x = screenWidth;
                    params.y = y;
                } else {
                    params.x = x;
                    params.y = y;
                }
                break;
            }
        }
        windowManager.updateViewLayout(this, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch event stops the hide timer and release starts it again, so the button never
        // shrinks during a drag.
        cancelHideTimer();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // getX and getY are relative to the view, so they record where inside the button
                // the finger landed.
                touchStartX = event.getX();
                touchStartY = event.getY();

                hidePending = true;
                resetFrame();
                params.alpha = 1f;
                windowManager.updateViewLayout(this, params);

                dragging = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The window snaps to the nearer edge: on a 1080 px wide screen a release at x =
                // 600 goes to x = 1080 and docks right, and one at x = 400 goes to 0 and docks
                // left.
                if (params.x >= screenWidth/2) {
                    params.x = screenWidth;
                    atRight = true;
                }
                if (params.x < screenWidth/2) {
                    atRight = false;
                    params.x = 0;
                }
                alignSides(atRight);
                scheduleHide();
                windowManager.updateViewLayout(this, params);
                touchStartX = touchStartY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                float dx = event.getX();
                float dy = event.getY();
                float dxCast = touchStartX - dx;
                float dyCast = touchStartY - dy;

                float dxC = Math.abs(dxCast);
                float dyC = Math.abs(dyCast);
                // Counts as a drag when either axis moves more than 3 px; smaller motion leaves
                // position and dragging unchanged.
                if (dxC > 3f || dyC > 3f) {
                    dragging = true;
                    // Subtracting the offset inside the view keeps the grabbed point under the
                    // finger: a press 20 px into the button, with the finger at raw x 300, gives
                    // params.x = 280.
                    params.x = (int) (x - touchStartX);
                    params.y = (int) (y - touchStartY);
                    windowManager.updateViewLayout(FloatMenu.this, params);
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still gets taps.
        return false;
    }
}
