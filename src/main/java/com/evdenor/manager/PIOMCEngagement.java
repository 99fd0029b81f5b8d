/*
 * Plain record of one engagement event: its id, timestamp, user and type. toString prints every
 * field and puts the string fields in single quotes.
 */
package com.evdenor.manager;

class PIOMCEngagement
{
    public String engagementId;

    /** Time stamp of event */
    public String eventTimeStamp;

    /** User id */
    public String userId;

    public PIOMCEngagementType type;

    public PIOMCEngagement ()
    {
    }

    @Override
    public final String toString ()
    {
        return "PIOMCEngagement{" +
                "engagementId='" + this.engagementId + '\'' +
                ", eventTimeStamp='" + this.eventTimeStamp + '\'' +
                ", userId='" + this.userId + '\'' +
                ", type=" + this.type +
                '}';
    }
}
