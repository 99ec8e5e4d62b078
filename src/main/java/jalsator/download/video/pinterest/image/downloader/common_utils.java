/*
 * Static helper that main uses to name a single download after its link.
 */
package jalsator.download.video.pinterest.image.downloader;

import anywheresoftware.b4a.BA;

/**
 * Code module of small helpers shared by the other modules.
 */
public class common_utils {
public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * The file-name part of a path or link: what follows its last "/".
 */
public static String  _getfilename(BA _ba,String _pathorlink) throws Exception{
// With no slash lastIndexOf gives -1, so the whole text comes back; "x/pins/a.jpg" gives "a.jpg".
return _pathorlink.substring(_pathorlink.lastIndexOf("/")+1);
}
}
