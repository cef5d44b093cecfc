/*
 * Shows an array of poem strings as rows of item_list and wires four actions on each row. Tapping
 * the row opens FullView with the whole array and the row position. The three icons send the poem
 * plus a fixed link to one messaging package, to the system share chooser, or to the clipboard.
 * The context must be an Activity, because rows are inflated through its layout inflater.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.evdetia.latestarmystatushindi.FullView;
import com.evdetia.latestarmystatushindi.R;

public class PoetryListAdapter extends BaseAdapter {

    public String[] poems;
    public Context context;
    /**
     * Overwritten by every getView call, so it refers to the most recently inflated row, which
     * click handlers read only when they run.
     */
    public View currentView;

    public PoetryListAdapter(Context context, String[] poetry_ph) {
        this.context = context;
        poems = poetry_ph;
    }

    @Override
    public int getCount() {
        // Assumes poems is non-null; the array is kept as passed, not copied.
        return poems.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        // Since convertView is ignored, every call inflates a new row.
        currentView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_list, viewGroup, false);

        ImageView whatsapp, share, copy;

        whatsapp = (ImageView) currentView.findViewById(R.id.whatsapp_list_share);

        share = (ImageView) currentView.findViewById(R.id.share_list_external);

        copy = (ImageView) currentView.findViewById(R.id.copy_list_data);

        TextView poem = (TextView) currentView.findViewById(R.id.listTitle);

        LinearLayout linearLayout = (LinearLayout) currentView.findViewById(R.id.linearListClick);

        poem.setText(poems[position]);

        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, FullView.class);
                // FullView gets the full array together with the index, so it receives both the
                // poem and its place in the list.
                i.putExtra("positionSend", position);

                i.putExtra("poetrySend", poems);

                context.startActivity(i);
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, and the catch below turns
                // that into a Snackbar.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, poems[position] + "\nhttp://share.example/app");

                try {
                    context.startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {

                    // The Snackbar anchors on currentView, the most recently built row, which is
                    // not necessarily the row that was tapped.
                    Snackbar.make(currentView.findViewById(R.id.listTitle), "Whatsapp have not been installed.!!", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, poems[position] + "\nhttp://share.example/app");
                sendIntent.setType("text/plain");

                // No package is set here, so the chooser offers any app that handles a plain-text
                // ACTION_SEND.
                context.startActivity(Intent.createChooser(sendIntent, "Send to"));
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Source Text", poems[position] + "\nhttp://share.example/app");

                // The copied text carries the same trailing link that the share actions append,
                // and nothing is shown to confirm the copy.
                clipboard.setPrimaryClip(clip);
            }
        });

        return currentView;
    }
}
