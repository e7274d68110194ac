/*
 * Decides on each launch whether to ask the player to rate the game, and shows that prompt as an
 * Android dialog fragment. show counts launches and records the last prompt time in private shared
 * preferences. The dialog appears once more than three launches have been counted and more than
 * three days have passed since the last prompt, and then both values restart. The positive and
 * negative buttons set a disabled flag that stops all counting and prompting; the neutral button
 * only closes the dialog.
 */
package dev.syrino.games.blastmania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class RateDialog extends DialogFragment {
    private static final String RATE_PREF = "game_rater";
    private static final String LAUNCHES = "launches";
    private static final String LAST_PROMPT = "last_prompt";
    private static final String DISABLED = "disabled";

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * Three days in milliseconds: 3 × 86,400,000 = 259,200,000.
     */
    private static final int MILLIS_UNTIL_PROMPT = 259200000;

    public static void show(Context context, FragmentManager manager) {
        boolean show = false;
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        long currentTime = System.currentTimeMillis();
        long lastPromptTime = pref.getLong(LAST_PROMPT, 0);

        // A stored zero means no time has been recorded yet, so the clock starts at this launch
        // and the first prompt waits a full three days.
        if (lastPromptTime == 0) {
            lastPromptTime = currentTime;
            editor.putLong(LAST_PROMPT, lastPromptTime);
        }

        if (!pref.getBoolean(DISABLED, false)) {
            // The count includes this launch: with 3 stored, launches becomes 4 and passes the > 3
            // test.
            int launches = pref.getInt(LAUNCHES, 0) + 1;

            // For example, a fourth launch four days after the start time shows the dialog, while
            // a tenth launch after only two days does not, though the count keeps rising.
            if (launches > LAUNCHES_UNTIL_PROMPT && currentTime > lastPromptTime + MILLIS_UNTIL_PROMPT) {
                show = true;
            }

            editor.putInt(LAUNCHES, launches);
        }

        if (show) {
            // Both values restart, so the next prompt needs four more launches and another three
            // days.
            editor.putInt(LAUNCHES, 0)
                    .putLong(LAST_PROMPT, System.currentTimeMillis())
                    .commit();

            new RateDialog().show(manager, null);
        } else {
            // Counts and the first start time are saved even when no dialog is shown.
            editor.commit();
        }
    }

    private static SharedPreferences getPreference(Context ctx) {
        return ctx.getSharedPreferences(RATE_PREF, Activity.MODE_PRIVATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setTitle("Rate " + getActivity().getString(R.string.app_name))
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market URI opens the store page for this package; if no app
                            // handles it, ActivityNotFoundException is thrown.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No app on the device opens the store link; the prompt still closes.
                        }

                        // The flag is set even when no store app opened, so the player is not
                        // asked again.
                        getPreference(getActivity()).edit().putBoolean(DISABLED, true).commit();
                        RateDialog.this.dismiss();
                    }
                })
                .setNeutralButton(R.string.rate_neutral, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RateDialog.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.rate_negative, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPreference(getActivity()).edit().putBoolean(DISABLED, true).commit();
                        RateDialog.this.dismiss();
                    }
                })
                .create();
    }
}
