package jalsator.download.video.pinterest.image.downloader;

/**
 * Module of the app that the other modules name only as a field type; nothing calls into it.
 */
public class httputils2service {
}
