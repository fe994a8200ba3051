/*
 * View holder for a footer row: it finds the footer text view once, at construction, and reports
 * type 2 through getType.
 */
package com.alranix.drivepro.utils.holder;

import android.view.View;
import android.widget.TextView;

import com.alranix.drivepro.R;

public class FooterViewHolder extends ItemViewHolder{

    public TextView footerText;

    public FooterViewHolder(View itemView) {
        super(itemView);
        footerText = itemView.findViewById(R.id.footer_text);
    }

    @Override
    public int getType() {
        return 2;
    }
}
