/*
 * Records in extraHeight how much taller the whole view is than its content text view: for
 * example, 300 minus 240 gives 60.
 */
package com.sina.sina973.custom.view;

class HeightUpdater
    implements Runnable
{

    final ExpandableTextView textView;

    HeightUpdater(ExpandableTextView expandabletextview)
    {
        super();
        textView = expandabletextview;
    }

    public void run()
    {
        textView.extraHeight = textView.getHeight() - textView.contentTextView.getHeight();
    }
}
