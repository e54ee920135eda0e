package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Stand-in for BasePopup's BasePopupWindow (razerdp, 1.x; not served by a registry here), with
 * the members the app calls: a full-screen popup over the activity. The constructor builds the
 * subclass's view at once (onCreatePopupView, then initAnimaView, getClickToDismissView and
 * initShowAnimation); a tap on the click-to-dismiss view closes it; the animated part slides with
 * the show and exit animations.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Activity context;
    private final PopupWindow popupWindow;
    private final View animaView;
    private final Animation showAnimation;

    public BasePopupWindow(Activity context) {
        this.context = context;
        View popupView = onCreatePopupView();
        animaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Taps on the animated part stay there instead of reaching the dismiss view behind it.
        if (animaView != null) {
            animaView.setClickable(true);
        }
        showAnimation = initShowAnimation();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    /** None by default: the popup closes at once. */
    protected Animation initExitAnimation() {
        return null;
    }

    /** A vertical slide from start to end (pixels below the view's place) over durationMs. */
    protected Animation getTranslateAnimation(int start, int end, int durationMs) {
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(durationMs);
        return animation;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (animaView != null && showAnimation != null) {
            animaView.startAnimation(showAnimation);
        }
    }

    /** Plays the exit animation, if any, then closes. */
    public void dismiss() {
        Animation exit = initExitAnimation();
        if (animaView == null || exit == null) {
            popupWindow.dismiss();
            return;
        }
        animaView.startAnimation(exit);
        animaView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, exit.getDuration());
    }

    @Override
    public void onDismiss() {
    }
}
