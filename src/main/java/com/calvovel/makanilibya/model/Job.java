package com.calvovel.makanilibya.model;

/**
 * One job posting; postId is the id of the business that posted it.
 */
public class Job {
    public int id;
    public String title, latinTitle, description, latinDescription, postId, categoryId, email, phoneNumber;
}
