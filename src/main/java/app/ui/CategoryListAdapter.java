/*
 * Adapts a list of CategoryItem values to rows of the category_list layout, each showing a title,
 * a total text and an icon resource. Tapping a row starts CategoryHandle with that item's poetry
 * array as the "poetry" extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetia.latestarmystatushindi.CategoryHandle;
import com.evdetia.latestarmystatushindi.R;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    public Context context;

    public List<CategoryItem> items;

    public CategoryListAdapter(List<CategoryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is stored as passed, not copied, so the count tracks later changes made to that
        // same list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CategoryItem, so callers that need the item
        // must read items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no view state
        // carries over between positions.
        View v = LayoutInflater.from(context).inflate(
                R.layout.category_list, parent, false);

        TextView titles = (TextView) v.findViewById(R.id.title_category);

        TextView total = (TextView) v.findViewById(R.id.total_category);

        ImageView icon = (ImageView) v.findViewById(R.id.icon_category);

        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearCateg);

        int iconRes = items.get(position).icon;

        String title = items.get(position).title;
        String totals = items.get(position).total;

        // Captured as final so that the click listener below reads this row's array when it is
        // tapped.
        final String[] poetry = items.get(position).poetry;


        titles.setText(title);
        total.setText(totals);
        icon.setImageResource(iconRes);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, CategoryHandle.class);
                i.putExtra("poetry", poetry);
                context.startActivity(i);
            }
        });

        return v;
    }
}
