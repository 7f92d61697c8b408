/*
 * Empty interface with no methods; implementing it only adds this type.
 */
package com.sina.sina973.custom.view.album;

public interface AlbumTag {}
