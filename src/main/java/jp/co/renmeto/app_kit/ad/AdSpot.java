/*
 * Describes one ad placement: the activity it belongs to, the network that serves it, its ad type,
 * its size info, and its publisher, media and spot IDs. createWithString parses a comma-separated
 * definition and lets the named network build the spot. createAdService and createAdView pass the
 * spot itself to that network. The class is Parcelable; the network is written by name and
 * resolved again through the Ad registry on read, while infoTag is not written.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.AppKitHelper;

public class AdSpot implements Parcelable {
	public static final AdSpot NullAdSpot;
	static {
		// A disabled placeholder with NullAdNetwork and empty IDs, returned when no definition
		// string is given.
		NullAdSpot = new AdSpot(false, Activity.class, new NullAdNetwork(), AdType.BANNER, AdInfo.AdInfoInvalid, "", "", "");
	}
	
	class InvalidAdSpotFormat extends Exception {
		private static final long serialVersionUID = 1L;

		public InvalidAdSpotFormat(String format) {
			super(format);
		}
	}

	public static class InvalidAdSpotException extends Exception {
		private static final long serialVersionUID = 1L;

		public InvalidAdSpotException(String format) {
			super(format);
		}
	}

	public static final Creator<AdSpot> CREATOR = new Creator<AdSpot>() {

		@Override
		public AdSpot createFromParcel(Parcel source) {
			return new AdSpot(source);
		}

		@Override
		public AdSpot[] newArray(int size) {
			return new AdSpot[size];
		}
	};

	private boolean mEnabled;
	private Class<? extends Activity> mTargetActivityClass;
	private AdNetwork mAdNetwork;
	private AdType mAdType;
	private AdInfo mAdInfo;
	private String mPublisherID;
	private String mMediaID;
	private String mSpotID;
	/**
	 * A free slot for callers. writeToParcel leaves it out, so it is null in a spot read back from
	 * a parcel.
	 */
	public Object infoTag; 
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing one side requires
	 * the same change in the other.
	 */
	private AdSpot(Parcel in) {
		mEnabled = in.readInt() == 1 ? true : false;
		mTargetActivityClass = (Class<? extends Activity>) in.readSerializable();
		String adNetworkClassName = in.readString();
		// Resolves the network by the name getName wrote, so the result depends on what the
		// registry holds in the reading process.
		mAdNetwork = Ad.i().getAdNetwork(adNetworkClassName);
		// Codes that AdType does not know come back as BANNER.
		mAdType = AdType.valueOf(in.readInt());
		mAdInfo = AdInfo.fromString(in.readString());
		mPublisherID = in.readString();
		mMediaID = in.readString();
		mSpotID = in.readString();
	}
	
	public AdSpot(Class<? extends Activity> targetActivityClass,
			AdNetwork adNetwork, AdType adType, AdInfo adInfo, String publisherID, String mediaID, String spotID) {
		this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID);
	}
	
	public AdSpot(boolean enable, Class<? extends Activity> targetActivityClass,
			AdNetwork adNetwork, AdType adType, AdInfo adInfo, String publisherID, String mediaID, String spotID) {
		mEnabled = enable;
		mTargetActivityClass = targetActivityClass;
		mAdNetwork = adNetwork;
		mAdType = adType;
		mAdInfo = adInfo;
		mPublisherID = publisherID;
		mMediaID = mediaID;
		mSpotID = spotID;
	}

	/**
	 * Example: "AppKit" gives an empty size and spot ID. "AppKit,s,a,b" splits with a limit of 3,
	 * so the spot ID stays "a,b". An empty definition yields NullAdSpot, and an unregistered
	 * network name throws.
	 */
	public static AdSpot createWithString(Class<? extends Activity> targetActivityClass,
			String adSpotDefineString, AdType adType) throws InvalidAdSpotException {

		AdSpot result = NullAdSpot;
		
		// adSpotDefineStringは、<ad-network-string>,<size-string>,<spot-id-string>の形式になる
		//                   ただし、<size-string>と<spot-id-string>は省略可能
		if (!AppKitHelper.isNotEmpty(adSpotDefineString)) {
			result = NullAdSpot;
		} else {
			String[] stringArray = adSpotDefineString.split(",", 3);
			AdNetwork adNetwork = Ad.i().getAdNetwork(stringArray[0]);
			if (adNetwork == null) {
				throw new InvalidAdSpotException(String.format("%sAdNetwork was not registered for (%s)", stringArray[0], adSpotDefineString));
			}
			
			String adInfoString = stringArray.length > 1 ? stringArray[1] : "";
			String spotID = stringArray.length > 2 ? stringArray[2] : "";
			// The network picks the concrete spot class; AppKitAdNetwork, for instance, returns an
			// AppKitAdSpot.
			result = adNetwork.createSpot(targetActivityClass, adType,
					AdInfo.fromString(adInfoString), spotID); 
		}

		return result;
	}

	public AdService createAdService(Activity activity) {
		return mAdNetwork.createAdService(activity, this);
	}

	public AdView createAdView(Activity activity) {
		return mAdNetwork.createAdView(activity, this);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public boolean enabled() {
		// Both the spot's own flag and the global Ad switch must be on.
		return mEnabled && Ad.i().enabled();
	}

	public AdInfo getAdInfo() {
		return mAdInfo;
	}
	
	public AdNetwork getAdNetwork() {
		return mAdNetwork;
	}

	public AdType getAdType() {
		return mAdType;
	}
	
	public String getMediaID() {
		return mMediaID;
	}

	public String getPublisherID() {
		return mPublisherID;
	}

	public String getSpotID() {
		return mSpotID;
	}

	public int getSpotIDByInteger() {
		// Only for numeric spot IDs; any other ID, including an empty one, makes Integer.parseInt
		// throw NumberFormatException.
		return Integer.parseInt(mSpotID);
	}

	public Class<? extends Activity> getTargetActivityClass() {
		return mTargetActivityClass;
	}

	@Override
	public String toString() {
		return String.format("%s,%s,%s,%s,ID=%s/%s/%s,size=%s", 
				mTargetActivityClass.getSimpleName(),
				mAdNetwork.getName(),
				mAdType.getRomajiValue(),
				mAdInfo.toString(),
				mPublisherID,
				mMediaID,
				mSpotID,
				mAdInfo.toString());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is stored as 1 or 0, which the parcel constructor compares against 1.
		dest.writeInt(mEnabled ? 1 : 0);
		dest.writeSerializable(mTargetActivityClass);
		dest.writeString(mAdNetwork.getName());
		dest.writeInt(mAdType.getIntValue());
		dest.writeString(mAdInfo.toString());
		dest.writeString(mPublisherID);
		dest.writeString(mMediaID);
		dest.writeString(mSpotID);
	}
 
}
