/*
 * Shows a translucent full-window dialog with an optional title, message, custom view and accept
 * or cancel buttons, animated in and out. The constructors and setters store the texts and the
 * custom view, and onCreate applies them to the inflated layout. Dialog runs onCreate on the first
 * show, so setAcceptText and setCancelText only take effect if called before that. dismiss plays
 * the exit animations and closes the window only when the content animation ends, and isAccepted
 * reports which button closed the dialog.
 */
package com.velvazo.pekawirtualnymonitor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.gc.materialdesign.views.ButtonFlat;

public class MessageDialog extends Dialog {

    View contentLayout;

    View rootLayout;

    TextView titleView;

    TextView messageView;

    ButtonFlat acceptButton;

    ButtonFlat cancelButton;

    String message;

    String title;

    String acceptText;

    String cancelText;

    View customView;

    /**
     * The accept button sets this to true and cancel sets it back to false; it stays false when
     * the dialog is closed by touching the background.
     */
    boolean accepted = false;

    View.OnClickListener acceptListener;

    View.OnClickListener cancelListener;

    Context context;

    public MessageDialog(Context context, String title, String message) {
        // The platform translucent theme gives the window no opaque background behind the layout.
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        this.message = message;
        this.title = title;
    }

    public MessageDialog(Context context, String title, String message, View customView) {
        this(context, title, message);
        this.customView = customView;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setAcceptText(String text) {
        this.acceptText = text;
    }

    public boolean isAccepted() {
        return this.accepted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title feature must be requested before any content is set, which is why this comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materialdesignlib_dialog);

        contentLayout = (RelativeLayout) findViewById(R.id.contentDialog);
        rootLayout = (RelativeLayout) findViewById(R.id.dialog_rootView);
        // Any touch that reaches the root view starts the animated dismiss; returning false leaves
        // the event unconsumed.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        // A null title hides the title view, while an empty title stays visible but blank.
        setDialogTitle(title);

        messageView = (TextView) findViewById(R.id.message);
        setMessage(message);

        // A null or empty message hides the message view instead of leaving a blank line.
        if (message == null || (message != null && message.isEmpty())) {
            messageView.setVisibility(View.GONE);
        }

        acceptButton = (ButtonFlat) findViewById(R.id.button_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so the listener already sees
                // isAccepted() return true.
                accepted = true;
                if (acceptListener != null) {
                    acceptListener.onClick(v);
                }
                dismiss();
            }
        });

        if (acceptText != null) {
            acceptButton.setText(acceptText);
        }

        // cancel is hidden by default
        if (cancelText != null) {
            // The cancel button is looked up and wired only when cancelText was set before
            // onCreate; otherwise cancelButton stays null.
            cancelButton = (ButtonFlat) findViewById(R.id.button_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accepted = false;
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }

        //Check if has a custom View and add this view
        if (customView != null) {
            LinearLayout content = (LinearLayout) findViewById(R.id.materialdesignlib_dialog_content_ll);
            content.addView(customView);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, which assigns contentLayout and rootLayout,
        // so the animations must start after it.
        super.show();
        Animation showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_main_show_amination);
        contentLayout.startAnimation(showAnimation);
        Animation rootShowAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_root_show_amin);
        rootLayout.startAnimation(rootShowAnimation);
    }

    public void setMessage(String message) {
        this.message = message;
        messageView.setText(message);
    }

    public void setDialogTitle(String title) {
        this.title = title;
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Before onCreate the listener is only stored and later called from the accept handler; once
     * the button exists, it becomes the button's click handler directly, replacing the one set in
     * onCreate.
     */
    public void setAcceptListener(View.OnClickListener acceptListener) {
        this.acceptListener = acceptListener;
        if (acceptButton != null)
            acceptButton.setOnClickListener(acceptListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        if (cancelButton != null)
            cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public void dismiss() {
        Animation hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_main_hide_amination);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This calls Dialog's own dismiss, because calling dismiss() here would start this
                // animation again instead of closing.
                MessageDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation rootHideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_root_hide_amin);
        // The listener above dismisses the dialog when the content's animation ends.
        contentLayout.startAnimation(hideAnimation);
        rootLayout.startAnimation(rootHideAnimation);
    }
}
