/*
 * Declares no methods; a type implementing it only gains this interface type.
 */
package com.sina.sina973.custom.view.album;

public interface AlbumMarker {
		

}
