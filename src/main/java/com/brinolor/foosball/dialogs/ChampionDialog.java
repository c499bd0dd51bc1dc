/*
 * Builds a message dialog through chained setters that store each value and call refresh().
 * refresh() copies the stored values onto the views once onCreate() has looked them up, and does
 * nothing before that. onCreate() inflates the layout, finds the views, routes all three buttons
 * to onClick and then calls refresh(), so values set before show() still appear. onClick() records
 * the button's number in choice and dismisses, and callers read getChoice() after the dialog has
 * closed.
 */
package com.brinolor.foosball.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolor.foosball.R;

/**
 * Message dialog with a trophy and up to three buttons. A button press records the choice
 * (positive 1, negative 2, neutral 3) and dismisses; closing another way leaves the choice 0.
 * Values set before show() are applied once the views exist.
 */
public class ChampionDialog extends Dialog implements View.OnClickListener {

    private String heading;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean negativeVisible;
    private boolean neutralVisible;
    /**
     * The trophy shows by default, while the negative and neutral buttons stay hidden until they
     * are turned on.
     */
    private boolean trophyVisible = true;
    /**
     * Stays 0 until a button is pressed.
     */
    private int choice;
    /**
     * Null until onCreate(); refresh() tests this one field to tell whether all the views exist.
     */
    private TextView headingView;
    private TextView messageView;
    private ImageView trophyView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    public ChampionDialog(Context context) {
        super(context, R.style.alert_dialog);
        // A tap outside leaves the dialog open, so only a button press sets a choice.
        setCanceledOnTouchOutside(false);
    }

    public ChampionDialog setHeading(String heading) {
        this.heading = heading;
        return refresh();
    }

    public ChampionDialog setMessage(String message) {
        this.message = message;
        return refresh();
    }

    public ChampionDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return refresh();
    }

    public ChampionDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return refresh();
    }

    public ChampionDialog showNegativeButton(boolean visible) {
        negativeVisible = visible;
        return refresh();
    }

    public ChampionDialog showNeutralButton(boolean visible) {
        neutralVisible = visible;
        return refresh();
    }

    public ChampionDialog setShowTrophy(boolean visible) {
        trophyVisible = visible;
        return refresh();
    }

    public int getChoice() {
        return choice;
    }

    /**
     * Returns this so that every setter can end with it and stay chainable.
     */
    private ChampionDialog refresh() {
        // Before onCreate the values are only stored.
        if (null != headingView) {
            // Heading and message are always written, so one that was never set shows empty.
            headingView.setText(heading);
            messageView.setText(message);
            // A null button text leaves the label that the layout gives the button.
            if (null != positiveText) {
                positiveButton.setText(positiveText);
            }
            if (null != negativeText) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setVisibility(negativeVisible ? View.VISIBLE : View.GONE);
            neutralButton.setVisibility(neutralVisible ? View.VISIBLE : View.GONE);
            trophyView.setVisibility(trophyVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == positiveButton) {
            choice = 1;
        } else if (view == negativeButton) {
            choice = 2;
        } else {
            // Anything other than the positive and negative buttons, which here is the neutral
            // button, counts as 3.
            choice = 3;
        }
        // The choice is stored before dismissing, so code run on dismissal already sees it.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_campeon);
        headingView = (TextView) findViewById(R.id.title_campeon);
        messageView = (TextView) findViewById(R.id.message_campeon);
        trophyView = (ImageView) findViewById(R.id.trophy_campeon);
        positiveButton = (Button) findViewById(R.id.confirm_button_campeon);
        negativeButton = (Button) findViewById(R.id.cancel_button_campeon);
        neutralButton = (Button) findViewById(R.id.neutral_button_campeon);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
        // Must come after the lookups above, because refresh() skips everything while headingView
        // is null.
        refresh();
    }
}
