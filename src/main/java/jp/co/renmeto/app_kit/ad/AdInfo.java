package jp.co.renmeto.app_kit.ad;

/**
 * Size (dp) and flags of a spot, written "<width>x<height>" with optional flag letters after it:
 * "s" for a smart (full-width) banner, "p" for a preloaded spot, e.g. "320x50s". toString gives the
 * same form, so a spot survives a parcel.
 */
public class AdInfo {
	/**
	 * One shared instance is returned for every missing or unreadable size string.
	 */
	public static final AdInfo AdInfoInvalid = new AdInfo(0, 0, false, false);

	public int width;
	public int height;
	public boolean isSmartBanner;
	public boolean isPreload;

	public AdInfo(int width, int height, boolean isSmartBanner, boolean isPreload) {
		this.width = width;
		this.height = height;
		this.isSmartBanner = isSmartBanner;
		this.isPreload = isPreload;
	}

	/**
	 * An empty or unreadable size string gives AdInfoInvalid.
	 */
	public static AdInfo fromString(String sizeString) {
		if (sizeString == null) {
			return AdInfoInvalid;
		}
		// White space around the string is allowed, and flags may come in any order. For example,
		// " 320x50ps " gives 320 by 50, smart and preload. Digits beyond the int range make
		// parseInt throw.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d+)x(\\d+)([sp]*)\\s*").matcher(sizeString);
		if (!m.matches()) {
			return AdInfoInvalid;
		}
		return new AdInfo(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				m.group(3).contains("s"), m.group(3).contains("p"));
	}

	@Override
	public String toString() {
		// The flags are always written "s" before "p", so "320x50ps" comes back as "320x50sp",
		// which fromString reads the same.
		return width + "x" + height + (isSmartBanner ? "s" : "") + (isPreload ? "p" : "");
	}
}
