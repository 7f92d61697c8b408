/*
 * Filename filter that accepts any non-empty name containing the extension string anywhere, not
 * only at the end. For example, with ".jpg", both "a.jpg" and "a.jpg.tmp" pass.
 */
package com.sina.sina973.fragment;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilenameFilter implements FilenameFilter {
    final DialogHost owner;

    final String extension;

    ExtensionFilenameFilter(DialogHost owner, String extension) {
        this.owner = owner;
        this.extension = extension;
    }

    @Override
    public boolean accept(File dir, String name) {
        return (name != null && name.length() > 0 && name.contains(this.extension));
    }
}
