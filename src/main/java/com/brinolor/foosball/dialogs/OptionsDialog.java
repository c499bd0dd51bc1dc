/*
 * Presents game options as four checkboxes: three act as a single difficulty choice and one
 * toggles music. onCreate loads the saved values from GamePreferences into the boxes. Only the
 * confirm button writes them back, saving hard, medium and easy as 3, 2 and 1. The cancel button
 * closes without saving. Every close, whether from either button, cancel() or back, runs a window
 * fade together with the modal_out animation, and the listener on modalOut performs the real
 * dismiss or cancel once that animation ends.
 */
package com.brinolor.foosball.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinolor.foosball.R;
import com.brinolor.foosball.settings.GamePreferences;

public class OptionsDialog extends Dialog implements View.OnClickListener {

    private String title;
    private boolean cancelVisible;
    private String confirmText;
    private String cancelText;
    /**
     * Decides whether the exit animation ends in Dialog.cancel or Dialog.dismiss. animateClose
     * sets it just before the animation starts.
     */
    private boolean closeByCancel;
    private View contentView;
    /**
     * Set to 1 after confirm and 2 after the cancel button; it stays 0 until then.
     */
    private int result;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    private GamePreferences settings;
    // Checkboxes
    private CheckBox hardCheck;
    private CheckBox mediumCheck;
    private CheckBox easyCheck;
    private CheckBox musicCheck;
    /**
     * Kept by setSelection. The only call passes force, so this value does not reveal the confirm
     * button.
     */
    private int selection;
    private Animation fadeOut;
    private AnimationSet modalIn;
    private AnimationSet modalOut;

    public OptionsDialog(final Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        settings = new GamePreferences(context);
        modalIn = (AnimationSet) AnimationUtils.loadAnimation(getContext(),
                R.anim.modal_in);
        modalOut = (AnimationSet) AnimationUtils.loadAnimation(getContext(),
                R.anim.modal_out);
        modalOut.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                // empty
            }

            public void onAnimationRepeat(Animation animation) {
                // empty
            }

            public void onAnimationEnd(Animation animation) {
                // Hides the content so it stays invisible once the animation ends, then posts the
                // close to run after this callback returns. The close goes through super because
                // cancel() here would restart the exit animation instead of closing.
                contentView.setVisibility(View.GONE);
                contentView.post(new Runnable() {
                    public void run() {
                        if (closeByCancel) {
                            OptionsDialog.super.cancel();
                        } else {
                            OptionsDialog.super.dismiss();
                        }
                    }
                });
            }
        });
        // Fades the whole window, even though it is started on the confirm button. Alpha falls
        // linearly from 1 to 0 over 120 ms, so at interpolatedTime 0.5 the window is at 0.5.
        fadeOut = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0F - interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        fadeOut.setDuration(120);
    }

    /**
     * Shows the confirm button with the blue background. It leaves the cancel button unchanged.
     */
    private void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.blue_button_background);
    }

    /**
     * onCreate must have run first, because both views are used here. The window fade and the
     * modal_out animation start together.
     */
    private void animateClose(boolean closeByCancel) {
        this.closeByCancel = closeByCancel;
        confirmButton.startAnimation(fadeOut);
        contentView.startAnimation(modalOut);
    }

    /**
     * Visibility comes from the stored cancelVisible flag, which is false by default, so setting
     * text alone does not show the button. This only takes effect for non-null text once the view
     * exists.
     */
    public OptionsDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;

        if (null != cancelButton) {
            if (null != this.cancelText) {
                cancelButton.setText(this.cancelText);
                cancelButton.setVisibility(cancelVisible ? View.VISIBLE
                        : View.GONE);
            }
        }

        return this;
    }

    public OptionsDialog setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;

        if (null != cancelButton) {
            cancelButton.setVisibility(this.cancelVisible ? View.VISIBLE
                    : View.GONE);
        }

        return this;
    }

    public void dismissNormally() {
        animateClose(false);
    }

    public OptionsDialog setTitle(String title) {
        this.title = title;

        if (null != titleView) {
            if (null != this.title) {
                titleView.setText(this.title);
            }
        }

        return this;
    }

    public OptionsDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;

        if (null != confirmButton) {
            if (null != this.confirmText) {
                confirmButton.setText(this.confirmText);
            }
        }

        return this;
    }

    @Override
    public void cancel() {
        animateClose(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_button_opciones) {
            result = 2;
            dismissNormally();
        } else if (view.getId() == R.id.confirm_button_opciones) {
            result = 1;
            // Starts at 2, but every branch below overwrites it. The first checked box, checking
            // from hard down, wins. If none is checked, 0 is saved. For example, if medium and
            // easy were both checked, 2 is saved.
            int difficulty = 2;

            if (hardCheck.isChecked()) {
                difficulty = 3;
            } else if (mediumCheck.isChecked()) {
                difficulty = 2;
            } else if (easyCheck.isChecked()) {
                difficulty = 1;
            } else {
                difficulty = 0;
            }

            settings.setDifficulty(difficulty);
            // Music is saved on confirm only; toggling the box alone changes nothing stored.
            settings.setMusic(musicCheck.isChecked());
            dismissNormally();
        } else if (view == hardCheck) {
            easyCheck.setChecked(false);
            mediumCheck.setChecked(false);
            hardCheck.setChecked(true);
        } else if (view == mediumCheck) {
            easyCheck.setChecked(false);
            mediumCheck.setChecked(true);
            hardCheck.setChecked(false);
        } else if (view == easyCheck) {
            easyCheck.setChecked(true);
            mediumCheck.setChecked(false);
            hardCheck.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_opciones);
        contentView = getWindow().getDecorView().findViewById(
                android.R.id.content);
        titleView = (TextView) findViewById(R.id.title_opciones);
        confirmButton = (Button) findViewById(R.id.confirm_button_opciones);
        cancelButton = (Button) findViewById(R.id.cancel_button_opciones);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        hardCheck = (CheckBox) findViewById(R.id.prefenciasDificilBoton_opciones);
        mediumCheck = (CheckBox) findViewById(R.id.prefenciasMedioBoton_opciones);
        easyCheck = (CheckBox) findViewById(R.id.prefenciasFacilBoton_opciones);
        musicCheck = (CheckBox) findViewById(R.id.prefenciasMusicaBoton_opciones);
        hardCheck.setOnClickListener(this);
        mediumCheck.setOnClickListener(this);
        easyCheck.setOnClickListener(this);
        // The music box also reports clicks here, but it matches no branch in onClick, so it just
        // toggles and its state is read on confirm.
        musicCheck.setOnClickListener(this);
        // A saved value outside 1 to 3 leaves all three difficulty boxes as the layout defines
        // them.
        int difficulty = settings.getDifficulty();

        if (difficulty == 3) {
            hardCheck.setChecked(true);
            mediumCheck.setChecked(false);
            easyCheck.setChecked(false);
        } else if (difficulty == 2) {
            hardCheck.setChecked(false);
            mediumCheck.setChecked(true);
            easyCheck.setChecked(false);
        } else if (difficulty == 1) {
            hardCheck.setChecked(false);
            mediumCheck.setChecked(false);
            easyCheck.setChecked(true);
        }

        musicCheck.setChecked(settings.isMusic());
        // Reapplies text set before the dialog existed. Calling setSelection with force does not
        // show the confirm button.
        setTitle(title);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        setSelection(selection, true);
    }

    // when dialog starts we animate its appearing
    // animation is the R.anim.modal_in resource
    @Override
    protected void onStart() {
        contentView.startAnimation(modalIn);
    }

    private void setSelection(int selection, boolean force) {
        // When force is false and the view already exists, storing a selection also shows the
        // confirm button. Passing force skips that step.
        this.selection = selection;

        if (null != contentView && !force) {
            showConfirmButton();
        }
    }
}
