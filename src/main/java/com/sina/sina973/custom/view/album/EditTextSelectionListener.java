package com.sina.sina973.custom.view.album;

 /**
     * Keeps track of and store the edit text cursor position.
     */
    class EditTextSelectionListener implements AlbumEditTextView.SelectionListener {

        final AlbumTextView textView;

        EditTextSelectionListener(AlbumTextView textView) {
            this.textView = textView;
        }

        /**
         * itemModel must be non-null. A collapsed cursor at 0 or at the text end is not stored.
         * For "abc", a cursor at 3 is skipped and one at 2 is saved.
         */
        @Override
        public void onSelectionChanged(int start, int end) {
            if (textView.itemModel.getFocus() != null && textView.itemModel.getFocus().isFocus()) {
                if ( (end == 0 && start == end ) || (end == start && end == textView.editText.getText().toString().length())) {
                    // the stored cursor position is left unchanged
                } else {
                    textView.itemModel.setCursorPosition(end);
                }

            }

        }

    }
