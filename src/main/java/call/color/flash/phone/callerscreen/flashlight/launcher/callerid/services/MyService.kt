/*
 * Keeps a draggable dot floating above other apps as an overlay window, plus a full-width strip at
 * the bottom that appears while the dot is dragged and stops the service when the dot is dropped
 * on it. onCreate builds both windows, places the dot from a saved position setting and wires the
 * touch handling. The move handlers change the shared layoutParams, which towardX, towardY,
 * dotLeft and dotTop read to turn its offsets into screen coordinates. Tapping the dot opens
 * InAppActivity or MainActivity, chosen by a value from SessionManager, and stops the service.
 * onConfigurationChanged removes or re-adds the dot on rotation, and onDestroy removes it if it is
 * still showing.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity

class MyService : Service() {

    private lateinit var view: View
    private lateinit var closeView: View
    private lateinit var closeLayoutParams: WindowManager.LayoutParams
    /**
     * Holds the dot's live position: x and y are offsets from the edges named by its gravity.
     * Every drag move writes them, and the position helpers read them.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    private lateinit var gestureDetector: GestureDetector
    /**
     * Window type for both overlay windows. onCreate switches it to TYPE_APPLICATION_OVERLAY on
     * Android O and later, where that type replaces TYPE_PHONE for app overlays.
     */
    private var LAYOUT_FLAG = LayoutParams.TYPE_PHONE
    /**
     * Display size in pixels, read once in onCreate and not updated afterwards. The close-zone
     * test and the position helpers use it.
     */
    private var windowWidth = 0
    private var windowHeight = 0
    private lateinit var vibrator: Vibrator
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Obtained the same way as windowManager. Only the close strip is added and removed through
     * it.
     */
    private lateinit var closeWindowManager: WindowManager


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When KEY_HIDE_DOT is set (default true), the dot is removed in landscape and added back
        // in portrait. Other changes come in the same orientation, so each step runs only when the
        // dot is not already where it should be.
        if (sharedPreferences.getBoolean("KEY_HIDE_DOT", true)) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> if (view.isShown) windowManager.removeView(view)
                Configuration.ORIENTATION_PORTRAIT -> if (!view.isShown) windowManager.addView(view, layoutParams)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        // Both layouts are inflated without a parent because each becomes the root of its own
        // overlay window.
        view = LayoutInflater.from(this).inflate(R.layout.view_ball_service, null)
        closeView = LayoutInflater.from(this).inflate(R.layout.layout_hide_view, null)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        closeWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // SingleTapConfirm makes onTouchEvent return true on a single tap-up, which is how the
        // touch listeners tell a tap from the start of a drag.
        gestureDetector = GestureDetector(this, SingleTapConfirm())
        // Settings read from this file are KEY_HIDE_DOT, KEY_POSITION_HOTSPOT and KEY_LOCK_DOT.
        sharedPreferences = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        windowHeight = metrics.heightPixels
        windowWidth = metrics.widthPixels
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        /* Hiển thị trên mọi ứng dụng */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        // WRAP_CONTENT sizes the window to the dot. FLAG_NOT_FOCUSABLE keeps key input with the
        // app beneath, FLAG_LAYOUT_IN_SCREEN places the window against the whole screen, and
        // FLAG_SHOW_WHEN_LOCKED keeps it over the lock screen.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG,
            LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        // A value of 0 stops the service before any window is added. Values 1 to 6 pick a top
        // corner, the middle of a side or a bottom corner, and any other value falls back to top
        // left, like 1. With 6 (right, bottom), both towardX and towardY return -1.
        when (sharedPreferences.getInt("KEY_POSITION_HOTSPOT", 1)) {
            0 -> {
                stopSelf()
                // The dot is inflated but not yet added at this point, so onDestroy finds it not
                // shown and removes nothing.
                onDestroy()
                return
            }
            1 -> layoutParams.gravity = Gravity.LEFT or Gravity.TOP
            2 -> layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
            3 -> layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            4 -> layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            5 -> layoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
            6 -> layoutParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
            else -> layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        }

        // An x of 0 puts the dot against its side. A y of 100 moves it 100 pixels in from the top
        // or bottom edge, or 100 below the middle for CENTER_VERTICAL.
        layoutParams.x = 0
        layoutParams.y = 100
        // Only the dot is added now; the close strip is added on the first move of a drag.
        windowManager.addView(view, layoutParams)
        closeLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG,
            LayoutParams.FLAG_NOT_FOCUSABLE or
                LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        // The strip spans the full width at a fixed 300-pixel height and sits against the bottom
        // edge. The close-zone test reads its laid-out height.
        closeLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
        closeLayoutParams.height = 300
        closeLayoutParams.x = 0
        closeLayoutParams.y = 0
        // The width of this inner area sets how far either side of the screen's middle a drop
        // still counts as a close.
        val linearLayoutClose = closeView.findViewById<LinearLayout>(R.id.linearLayoutClose)
        val relativeLayoutView = view.findViewById<RelativeLayout>(R.id.relativeLayoutView)
        // The activity opened is InAppActivity when the SessionManager value is empty and
        // MainActivity otherwise. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
        // service context. stopSelf then ends the service, whose onDestroy removes the dot.
        relativeLayoutView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent
                if (SessionManager.getInstance()
                        .dialer_getKeySaveBuyInApp() == ""
                ) {
                    intent = Intent(this@MyService, InAppActivity::class.java)
                } else {
                    intent = Intent(this@MyService, MainActivity::class.java)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                stopSelf()
            }

        })

        val isLockDot = sharedPreferences.getBoolean("KEY_LOCK_DOT", false)
        if (isLockDot) {
            // A locked dot can only be dragged after a long press
            relativeLayoutView.setOnLongClickListener(object : View.OnLongClickListener {

                override fun onLongClick(v: View?): Boolean {

                    relativeLayoutView.setOnTouchListener(object : View.OnTouchListener {
                        // Drag state belongs to this listener object: the window offsets and raw
                        // touch point at ACTION_DOWN, and the last action handled, so ACTION_UP
                        // can spot a press that never moved.
                        var lastAction = 0
                        var initialX = 0
                        var initialY = 0
                        var initialTouchX = 0f
                        var initialTouchY = 0f
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            // When the detector confirms a tap, the tap opens the same activity
                            // choice as the click listener, removes the close strip if it is up
                            // and skips the drag handling.
                            if (gestureDetector.onTouchEvent(event)) {
                                if (SessionManager.getInstance()
                                        .dialer_getKeySaveBuyInApp() == ""
                                ) {
                                    val intent = Intent(this@MyService, InAppActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    stopSelf()
                                } else {
                                    val intent = Intent(this@MyService, MainActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    stopSelf()
                                }

                                if (closeView.isShown) {
                                    closeWindowManager.removeView(closeView)
                                }
                                return true
                            }
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    initialX = layoutParams.x
                                    initialY = layoutParams.y
                                    initialTouchX = event.rawX
                                    initialTouchY = event.rawY
                                    lastAction = event.action
                                    return true
                                }

                                MotionEvent.ACTION_UP -> {
                                    // An UP that directly follows a DOWN, with no move between,
                                    // opens InAppActivity without the SessionManager check used
                                    // above.
                                    if (lastAction == MotionEvent.ACTION_DOWN) {
                                        val intent =
                                            Intent(this@MyService, InAppActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        stopSelf()
                                    }
                                    lastAction = event.action
                                    val mid = windowWidth / 2
                                    // The drop counts as a close only when the dot ends inside the
                                    // bottom close strip. Example: a width of 1080 gives mid 540;
                                    // with a close area 200 wide and a dot 100 wide, the dot's left
                                    // must lie between 290 and 640.
                                    if (dotTop() > windowHeight - closeView.height - view.height && dotLeft() > mid - linearLayoutClose.width - view.width / 2 && dotLeft() < mid + linearLayoutClose.width / 2) {
                                        // A 100 ms vibration marks the close. stopSelf ends the
                                        // service, and onDestroy removes the dot.
                                        vibrator.vibrate(100)
                                        stopSelf()
                                    }
                                    // The strip is taken down at the end of every drag, whether or
                                    // not the dot was dropped on it.
                                    if (closeView.isShown) {
                                        closeWindowManager.removeView(closeView)
                                    }
                                    if (isLockDot) {
                                        // Clearing the touch listener locks the dot again, so the
                                        // next drag needs another long press.
                                        relativeLayoutView.setOnTouchListener(null)
                                    }

                                    return true
                                }

                                MotionEvent.ACTION_MOVE -> {
                                    // The new position is the start position plus the finger
                                    // travel (less it, from a right or bottom edge). Example: start
                                    // x 0, touch at raw 50, finger now at 250, new x 200. Raw
                                    // coordinates are used because they do not shift as the window
                                    // itself moves.
                                    layoutParams.x =
                                        initialX + towardX() * (event.rawX - initialTouchX).toInt()
                                    layoutParams.y =
                                        initialY + towardY() * (event.rawY - initialTouchY).toInt()
                                    // Moves the overlay window to the new offsets at once. Without
                                    // this call, the changed layoutParams would have no effect.
                                    windowManager.updateViewLayout(view, layoutParams)
                                    lastAction = event.action
                                    // The strip appears on the first move of a drag. The isShown
                                    // check keeps later moves from adding it a second time.
                                    if (!closeView.isShown) {
                                        closeWindowManager.addView(closeView, closeLayoutParams)
                                    }
                                    return true
                                }
                            }
                            return false
                        }
                    })

                    return false
                }


            })
        } else {
            relativeLayoutView.setOnTouchListener(object : View.OnTouchListener {
                var lastAction = 0
                var initialX = 0
                var initialY = 0
                var initialTouchX = 0f
                var initialTouchY = 0f
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // The detector claims single taps before the drag handling; a tap goes to the
                    // dot's click listener, as it does on a locked dot.
                    if (gestureDetector.onTouchEvent(event)) {
                        // performClick runs the click listener set above, which picks and opens
                        // the activity and stops the service.
                        v.performClick()
                        if (closeView.isShown) {
                            closeWindowManager.removeView(closeView)
                        }
                        return true
                    }
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialX = layoutParams.x
                            initialY = layoutParams.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            lastAction = event.action
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            if (lastAction == MotionEvent.ACTION_DOWN) {
                                // Covers a release right after a down that the detector did not
                                // report as a tap. It opens the same activity choice through the
                                // click listener.
                                v.performClick()
                            }
                            lastAction = event.action
                            val mid = windowWidth / 2
                            // Same close-zone test as the locked path. With a height of 1920, a
                            // strip 300 high and a dot 100 high, the dot's top must exceed 1520.
                            if (dotTop() > windowHeight - closeView.height - view.height && dotLeft() > mid - linearLayoutClose.width - view.width / 2 && dotLeft() < mid + linearLayoutClose.width / 2) {
                                vibrator.vibrate(100)
                                stopSelf()
                            }
                            if (closeView.isShown) {
                                closeWindowManager.removeView(closeView)
                            }
                            if (isLockDot) {
                                relativeLayoutView.setOnTouchListener(null)
                            }
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Same movement as on the locked path: the start offset plus the
                            // signed finger travel in raw screen pixels.
                            layoutParams.x =
                                initialX + towardX() * (event.rawX - initialTouchX).toInt()
                            layoutParams.y =
                                initialY + towardY() * (event.rawY - initialTouchY).toInt()
                            windowManager.updateViewLayout(view, layoutParams)
                            lastAction = event.action
                            if (!closeView.isShown) {
                                closeWindowManager.addView(closeView, closeLayoutParams)
                            }
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    // x and y count inward from the edges the dot's gravity names: from a right edge x grows to the
    // left, from a bottom edge y grows upward. These give the sign of a finger's travel and the
    // dot's left and top on the screen.
    private fun towardX() = if ((layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) -1 else 1

    /**
     * Example: with Gravity.RIGHT or Gravity.BOTTOM, this returns -1, so dragging the finger up 50
     * pixels raises y by 50.
     */
    private fun towardY() = if ((layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) -1 else 1

    /**
     * Example: width 1080, dot 100 wide, right gravity and x 30 give a left edge of 1080 - 100 -
     * 30 = 950. Any other horizontal gravity returns x unchanged.
     */
    private fun dotLeft() = if (towardX() < 0) windowWidth - view.width - layoutParams.x else layoutParams.x

    /**
     * Example for CENTER_VERTICAL: height 1920, dot 100 high and y 100 give a top of (1920 - 100)
     * / 2 + 100 = 1010. TOP, and any other vertical gravity, return y.
     */
    private fun dotTop() = when (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
        Gravity.BOTTOM -> windowHeight - view.height - layoutParams.y
        Gravity.CENTER_VERTICAL -> (windowHeight - view.height) / 2 + layoutParams.y
        else -> layoutParams.y
    }

    /**
     * The isInitialized checks cover a call made before onCreate has set these fields. isShown
     * skips removal when the dot was never added or was already removed in landscape.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::view.isInitialized && this::windowManager.isInitialized) {
            if (view.isShown) windowManager.removeView(view)
        }
    }

    /**
     * Returning null means clients cannot bind to this service; it only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Reports each single tap-up as handled, so GestureDetector.onTouchEvent returns true for it.
     * Other gestures keep the default of false and fall through to the drag handling.
     */
    class SingleTapConfirm : SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }
}
