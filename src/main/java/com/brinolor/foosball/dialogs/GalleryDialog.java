/*
 * Shows a modal grid of images in which any cell can be tapped, but a cell is usable only when
 * GalleryStore reports its index unlocked. Tapping a cell records its index. An unlocked cell
 * reveals the confirm button, while a locked cell hides confirm and shows the cancel button, which
 * starts a rewarded video through AdManager instead of closing. When the video reports completion
 * through onComplete, the stored index is unlocked and confirm appears. Confirm and cancel() both
 * close through the same exit animation, and callers read the chosen index and result code
 * afterwards through getPosition and getResult.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolor.foosball.R;
import com.brinolor.foosball.ads.AdManager;
import com.brinolor.foosball.settings.GalleryStore;

public class GalleryDialog extends Dialog implements View.OnClickListener,
        AdManager.AdCallback {

    /**
     * Grid index of the last tapped cell. It starts at 0, and it is also the index that gets
     * unlocked when a rewarded video completes.
     */
    private int position;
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
     * Stays 0 until a button is pressed, then becomes 1 for confirm or 2 for the cancel button
     * that starts the video.
     */
    private int result;
    private GalleryStore store;
    private TextView titleView;
    private GridView gridView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Kept by setSelection. The only call passes force, so this value never reveals the confirm
     * button when onCreate runs.
     */
    private int selection;
    private Context context;
    private Animation fadeOut;
    private AnimationSet modalIn;
    private AnimationSet modalOut;

    public GalleryDialog(final Context context) {
        super(context, R.style.alert_dialog);
        position = 0;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.context = context;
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

            // Hides the content so it stays invisible after the animation ends, then posts the
            // close so it runs after this callback returns. The close goes through super because
            // cancel() in this class would start the exit animation again instead of closing.
            public void onAnimationEnd(Animation animation) {
                contentView.setVisibility(View.GONE);
                contentView.post(new Runnable() {
                    public void run() {
                        if (closeByCancel) {
                            // we currently override cancel() method
                            GalleryDialog.super.cancel();
                        } else {
                            GalleryDialog.super.dismiss();
                        }
                    }
                });
            }
        });
        // Fades the whole window, not the button it is started on. Alpha falls linearly from 1 to
        // 0 over 120 ms, so at interpolatedTime 0.5 the window is half transparent.
        fadeOut = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0F - interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        fadeOut.setDuration(120);
        store = new GalleryStore(context);
    }

    /**
     * Stores the title so onCreate can apply it later. A null title leaves the current text in
     * place.
     */
    public GalleryDialog setTitle(String title) {
        this.title = title;

        if (null != titleView) {
            if (null != this.title) {
                titleView.setText(this.title);
            }
        }
        return this;
    }

    /**
     * When force is false and the view is already built, the stored selection also reveals the
     * confirm button. Passing force skips that step.
     */
    private void setSelection(int selection, boolean force) {
        this.selection = selection;

        if (null != contentView && !force) {
            showConfirmButton();
        }
    }

    public GalleryDialog setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;

        if (null != cancelButton) {
            cancelButton.setVisibility(this.cancelVisible ? Button.VISIBLE : Button.GONE);
        }
        return this;
    }

    public int getResult() {
        return result;
    }

    public GalleryDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;

        // Non-null text also makes the cancel button visible, but onCreate hides it again right
        // afterwards. Before the dialog is built, this call only stores the text.
        if (null != cancelButton) {
            if (null != this.cancelText) {
                cancelButton.setText(this.cancelText);
                setCancelVisible(true);
            }
        }
        return this;
    }

    public GalleryDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;

        if (null != confirmButton) {
            if (null != this.confirmText) {
                confirmButton.setText(this.confirmText);
            }
        }
        return this;
    }

    /**
     * Also hides the cancel button, so after this call only the confirm button is offered.
     */
    private void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundResource(R.drawable.blue_button_background);
        setCancelVisible(false);
    }

    /**
     * onCreate must have run first, because both views are used here. The window fade and the
     * content's modal_out animation run together, and the modalOut listener performs the real
     * close.
     */
    private void animateClose(boolean closeByCancel) {
        this.closeByCancel = closeByCancel;
        confirmButton.startAnimation(fadeOut);
        contentView.startAnimation(modalOut);
    }

    /**
     * Because the dialog is cancelable, back presses also come here, so they animate out instead
     * of closing at once.
     */
    @Override
    public void cancel() {
        animateClose(true);
    }

    public void dismissNormally() {
        animateClose(false);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View view) {
        // The cancel button is shown only for a locked cell, so here it requests an unlock rather
        // than closing the dialog.
        if (view.getId() == R.id.cancel_button_galeria) {
            result = 2;
            showUnlockVideo();
        } else if (view.getId() == R.id.confirm_button_galeria) {
            result = 1;
            dismissNormally();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_galeria);
        contentView = getWindow().getDecorView().findViewById(
                android.R.id.content);
        titleView = (TextView) findViewById(R.id.title_galeria);
        gridView = (GridView) findViewById(R.id.content_galeria);
        confirmButton = (Button) findViewById(R.id.confirm_button_galeria);
        cancelButton = (Button) findViewById(R.id.cancel_button_galeria);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // The grid gets two thirds of the display height using integer division. For example, a
        // 1920 px display gives 1280, and a 1000 px display gives 666.
        int height = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        params.height = (height * 2) / 3;
        gridView.setLayoutParams(params);
        gridView.setAdapter(new ImageAdapter(getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Takes the adapter position as the selected index and redraws every cell so the
                // adapter can mark the new choice.
                GalleryDialog.this.position = position;
                ImageAdapter adapter = (ImageAdapter) gridView.getAdapter();
                adapter.setSelectedPosition(GalleryDialog.this.position);
                gridView.invalidateViews();
                // item not available yet: hide confirm and offer the cancel button instead
                if (!store.isUnlocked(GalleryDialog.this.position)) {
                    setCancelVisible(true);
                    confirmButton.setVisibility(View.GONE);
                } else {
                    showConfirmButton();
                }
            }
        });
        // Applies values that were set before the dialog was built. The last call hides the cancel
        // button until a locked cell is tapped.
        setTitle(title);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        setSelection(selection, true);
        setCancelVisible(false);
    }

    @Override
    public void onComplete() {
        // Unlocks whatever index position holds when the callback arrives. It then calls
        // restoreSelectedAlpha on the adapter and offers confirm.
        store.setUnlocked(position, true);
        ImageAdapter adapter = (ImageAdapter) gridView.getAdapter();
        adapter.restoreSelectedAlpha();
        showConfirmButton();
    }

    private void showUnlockVideo() {
        AdManager.showRewardedVideo(context, this);
    }

    // when dialog starts we animate its appearing
    // animation is the R.anim.modal_in resource
    @Override
    protected void onStart() {
        contentView.startAnimation(modalIn);
    }

}
