/*
 * Result panel with formatted text and three buttons. init only looks up the views; the text comes
 * from the two-argument result string that SearchResultView also uses. onClick tells the lookup
 * and continue buttons apart by view id.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavio.gametools.R;

public class SearchSpecificResultView extends LinearLayout implements View.OnClickListener {

    private TextView searchResultTxt;
    
    private Button lookupMomeryBtn;
    
    private Button continueBtn;
    
    private Button immediatelyBtn;
    
    public SearchSpecificResultView(Context context) {
        super(context);
        init(context);
    }

    public SearchSpecificResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchSpecificResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_specific_result_layout, this);
        searchResultTxt = (TextView) contentView.findViewById(R.id.searchResultTwoTxt);
        lookupMomeryBtn = (Button) contentView.findViewById(R.id.lookupMomeryBtn);
        continueBtn = (Button) contentView.findViewById(R.id.continueBtn);
        immediatelyBtn = (Button) contentView.findViewById(R.id.immediatelyBtn);
    }
    
    /**
     * Loads the two-argument string on each call and fills it with value then text; each call
     * replaces the previous text.
     */
    public void setSearchResultTxt(String value,String text) {
        String content = getContext().getResources().getString(R.string.search_result_txt_two);
        String mText = String.format(content, value, text);
        searchResultTxt.setText(mText);
    }

    @Override
    public void onClick(View v) {
        // Only the lookup and continue ids have cases; any other id, including immediatelyBtn's,
        // falls through the switch.
        switch(v.getId()) {
            case R.id.lookupMomeryBtn:
                
                break;
            case R.id.continueBtn:
                
                break;
        }
    }
    
}
