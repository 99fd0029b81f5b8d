package com.raldeno.farfetchshop.managers;

public class CMSManager extends BaseManager {

    private static volatile CMSManager instance;

    private CMSManager() {
        super("CMSManager");
    }

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to other
     * threads.
     */
    public static CMSManager getInstance() {
        if (instance == null) {
            synchronized (CMSManager.class) {
                if (instance == null) {
                    instance = new CMSManager();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts only 0, 1 and 3. Any other value, including 2, throws IllegalArgumentException.
     */
    public int getCMSgenderCode(int gender) {

        int cmsGenderCode;

        switch (gender) {
            case 0:
                cmsGenderCode = 249;
                break;
            case 1:
                cmsGenderCode = 248;
                break;
            case 3:
                cmsGenderCode = 19018;
                break;
            default:
                throw new IllegalArgumentException("CMS genders can ONLY be WOMEN(0) or MEN(1)! Error!");
        }
        return cmsGenderCode;
    }

    @Override
    public boolean clearPersistence() {
        return super.clearPersistence();
    }
}
