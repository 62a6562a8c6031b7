/*
 * Plain holder for a sample writer's details, with constants for the collect type, sex and
 * handedness values. The setters store any int without checking it against these constants.
 * InkDataManager saves and reloads the name, age group, sex and handedness, and builds file names
 * from the name.
 */
package com.zennolor;

public class Registrant
{
    public static final int COLLECTTYPE_CHAR = 0;
    public static final int COLLECTTYPE_WORD = 1;

    public static final int SEX_MALE = 0;
    public static final int SEX_FEMALE = 1;

    public static final int HANDEDNESS_RIGHT = 0;
    public static final int HANDEDNESS_LEFT = 1;

    private String mName;
    private int mAgeGroup;
    private int mSex;
    private int mHandedness;
    /**
     * Not saved by InkDataManager, so a registrant loaded by read keeps 0.
     */
    private int mCollectType;

    public int getAgeGroup()
    {
        return mAgeGroup;
    }

    public int getCollectType()
    {
        return mCollectType;
    }

    public int getHandedness()
    {
        return mHandedness;
    }

    public String getName()
    {
        return mName;
    }

    public int getSex()
    {
        return mSex;
    }

    public void setAgeGroup(int AgeGroup)
    {
        mAgeGroup = AgeGroup;
    }

    public void setCollectType(int CollectType)
    {
        mCollectType = CollectType;
    }

    public void setHandedness(int Handedness)
    {
        mHandedness = Handedness;
    }

    public void setName(String Name)
    {
        // InkDataManager adds ".xml" to this to make the file name.
        mName = Name;
    }

    public void setSex(int Sex)
    {
        mSex = Sex;
    }
}
