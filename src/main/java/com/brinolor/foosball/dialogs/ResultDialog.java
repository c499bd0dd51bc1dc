/*
 * Shows the tournament bracket from a Bracket's flags and match results. The constructor copies
 * the results through refreshScores(), because onCreate() sizes its score views from that copy.
 * onCreate() then builds one row per entry of matchSlots and calls refresh() to fill the texts.
 * Setters and refreshScores() only store values until the views exist, and afterwards they rewrite
 * the views in place.
 */
package com.brinolor.foosball.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolor.foosball.R;
import com.brinolor.foosball.bracket.Bracket;

/**
 * Tournament bracket between rounds: the eight seeds' flags in their first-round pairs and every
 * match's score, one row a match. Yes gives choice 1 (back to the menu), no gives choice 2 (next
 * round). Values set before show() are applied once the views exist.
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    /**
     * Score slots of each match in Bracket's pairing: four first-round matches (seeds 0-1, 2-3,
     * 4-5, 6-7), then the semifinals, then the final.
     */
    private static final int[][] matchSlots = {{0, 1}, {2, 3}, {10, 11}, {12, 13}, {4, 5}, {8, 9}, {6, 7}};
    /**
     * Rows below this index are the first-round matches and are the only rows that get flags.
     */
    private static final int firstRoundMatches = 4;

    private Bracket bracket;
    private int[] scores;
    private String title;
    private String yesText;
    private String noText;
    /**
     * The no button shows unless removeNoButton() is called.
     */
    private boolean noVisible = true;
    private int choice;
    private TextView titleView;
    private Button yesButton;
    private Button noButton;
    private TextView[] scoreViews;

    public ResultDialog(Context context, Bracket bracket) {
        super(context, R.style.alert_dialog);
        setCanceledOnTouchOutside(false);
        this.bracket = bracket;
        // Runs before onCreate(), so refresh() does nothing here; the call only takes the copy
        // that onCreate() needs.
        refreshScores();
    }

    /**
     * Takes the bracket's current scores; -1 is a match not played yet and shows empty.
     */
    public void refreshScores() {
        // A copy: later changes to the bracket show only after another refreshScores(), and
        // nothing here writes back into the bracket.
        scores = bracket.getMatchResults().clone();
        refresh();
    }

    public void setLabels(String title, String yesText, String noText) {
        this.title = title;
        this.yesText = yesText;
        this.noText = noText;
        refresh();
    }

    public void removeNoButton() {
        noVisible = false;
        refresh();
    }

    public int getChoice() {
        return choice;
    }

    private void refresh() {
        if (null != titleView) {
            titleView.setText(title);
            yesButton.setText(yesText);
            noButton.setText(noText);
            noButton.setVisibility(noVisible ? View.VISIBLE : View.GONE);
            // Every index of scores must have a view, so the results array has to hold exactly the
            // slots listed in matchSlots.
            for (int slot = 0; slot < scores.length; slot++) {
                // Any negative value prints as empty text and anything else as its number.
                scoreViews[slot].setText(scores[slot] < 0 ? "" : String.valueOf(scores[slot]));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every view other than the yes button gives 2.
        choice = view == yesButton ? 1 : 2;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_resultado);
        titleView = (TextView) findViewById(R.id.title_resultado);
        yesButton = (Button) findViewById(R.id.yes_button_resultado);
        noButton = (Button) findViewById(R.id.no_button_resultado);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        LinearLayout bracketView = (LinearLayout) findViewById(R.id.bracket_resultado);
        // Flags are 32 density-independent pixels square.
        int flagSize = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        int[] flags = bracket.getFlags();
        scoreViews = new TextView[scores.length];
        for (int match = 0; match < matchSlots.length; match++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            for (int side = 0; side < 2; side++) {
                TextView score = new TextView(getContext());
                score.setMinEms(2);
                score.setGravity(Gravity.CENTER);
                // A row's scores go into the slots of its match, so row 2 (seeds 4 and 5) writes
                // slots 10 and 11.
                scoreViews[matchSlots[match][side]] = score;
                row.addView(score);
                // Only the first round's teams are known in advance: the seeds, in pairs.
                if (match < firstRoundMatches) {
                    ImageView flag = new ImageView(getContext());
                    // Match m takes seeds 2m and 2m+1, so row 2 shows flags[4] and flags[5].
                    flag.setImageResource(flags[2 * match + side]);
                    // The left flag goes before its score and the right flag after its score,
                    // giving flag, score, score, flag.
                    row.addView(flag, side == 0 ? 0 : row.getChildCount(),
                            new LinearLayout.LayoutParams(flagSize, flagSize));
                }
            }
            bracketView.addView(row);
        }
        // Fills the title and scores now that scoreViews exists.
        refresh();
    }
}
