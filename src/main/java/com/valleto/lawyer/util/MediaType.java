/*
 * Maps codes 1, 2 and 3 to Video, Audio and Image; any other code yields Image.
 */
package com.valleto.lawyer.util;

public enum MediaType {
	Video, Audio, Image;
	
	public static MediaType getType(int id) {
		switch (id) {
		case 1:
			return  Video;
		case  2:
			return Audio;
		case  3:
			return Image;
		}
		return Image;
	}
}
