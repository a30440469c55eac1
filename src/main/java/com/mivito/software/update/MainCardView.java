/*
 * Compound card view that inflates an option layout into itself and binds a title, an icon and a
 * background container. The constructors that take attributes read the CardView styleable's title,
 * icon and background and apply them. The context-only constructor binds the same views but sets
 * nothing.
 */
package com.mivito.software.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainCardView extends LinearLayout {

    TextView text;
    ImageView icon;
    LinearLayout ll_background;

    public MainCardView(Context context) {
        super(context);
        init();
    }

    public MainCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init() {
        // Without attributes the views keep whatever the inflated layout defines.
        inflate(getContext(), R.layout.item_view_enhancement_option, this);

        text = findViewById(R.id.option_name);
        icon = findViewById(R.id.option_image);
        ll_background = findViewById(R.id.passwordProtectedPDF);

    }

    private void init(AttributeSet attrs) {

        inflate(getContext(), R.layout.item_view_enhancement_option, this);

        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CardView);

        text = findViewById(R.id.option_name);
        icon = findViewById(R.id.option_image);

        // If the title attribute is absent, getString returns null and the text shows empty.
        text.setText(a.getString(R.styleable.CardView_cardTitle));

        ll_background = findViewById(R.id.passwordProtectedPDF);

        icon.setImageDrawable(a.getDrawable(R.styleable.CardView_cardIcon));
        ll_background.setBackground(a.getDrawable(R.styleable.CardView_cardBackground));

        // Called only after every attribute has been read; reading the array after recycling is
        // invalid.
        a.recycle();

    }
}
