/*
 * Filters community topics and replies down to those whose author's age falls in a bracket the
 * user has left switched on in GroupPrefs. Both methods run the same two-stage RxJava pipeline:
 * drop null entries and entries with no author, then test the author's age against three boolean
 * preferences that default to true. Neither pipeline uses a scheduler, so each subscribe runs on
 * the calling thread and the result is complete before the method returns. Errors are swallowed,
 * so a failure partway through yields whatever was collected up to that point.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.prefs.GroupPrefs;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class AgeFilter {

    /**
     * Null or empty input is returned as the same reference; otherwise the result is a new array
     * holding the accepted topics in their original order.
     */
    public static Topic[] filterTopicsByAge(Topic[] topics, Context context) {
        if (topics == null || topics.length == 0) {
            return topics;
        }
        final GroupPrefs prefs = new GroupPrefs(context);
        final List<Topic> topicList = new ArrayList<Topic>();

        Observable
                .from(topics)
                .filter(new Func1<Topic, Boolean>() {
                    @Override
                    public Boolean call(Topic topic) {
                        // Null entries and entries without an author fail this check. The age
                        // check below calls getAuthor().getAge() on the topic, so they must not
                        // reach it.
                        return topic != null && topic.getAuthor() != null;
                    }
                })
                .filter(new Func1<Topic, Boolean>() {
                    @Override
                    public Boolean call(Topic topic) {
                        int age = topic.getAuthor().getAge();
                        // The preferences are read again for every topic rather than once per
                        // call, and all three default to true, so with nothing stored every author
                        // aged 13 or over passes.
                        boolean showJunior = prefs.getBoolean("juniorAgeFilter", true);
                        boolean showSenior = prefs.getBoolean("seniorAgeFilter", true);
                        boolean showOld = prefs.getBoolean("oldAgeFilter", true);
                        // && binds tighter than ||, so this is three independent bracket tests: 13
                        // to 18, 19 to 25, and 26 upward. An age below 13 never passes. Example:
                        // age 20 with seniorAgeFilter false fails, since only the 19 to 25 test
                        // covers it.
                        return (showJunior && (age >= 13 && age <= 18)
                                || (showSenior && (age >= 19 && age <= 25)
                                || (showOld && age >= 26)));
                    }
                })
                .subscribe(new Action1<Topic>() {
                    @Override
                    public void call(Topic topic) {
                        topicList.add(topic);
                    }
                }, new Action1<Throwable>() {
                    // An exception thrown in either filter ends the stream here without
                    // rethrowing, and topics already added stay in the result.
                    @Override
                    public void call(Throwable throwable) {
                        // do nothing
                    }
                });

        return topicList.toArray(new Topic[topicList.size()]);
    }

    public static List<TopicReply> filterRepliesByAge(List<TopicReply> replies, Context context) {
        // Unlike the topic version, null or empty input gives a fresh empty list rather than the
        // input itself.
        if (replies == null || replies.size() == 0) {
            return new ArrayList<TopicReply>(0);
        }
        final List<TopicReply> replyList = new ArrayList<TopicReply>();
        final GroupPrefs prefs = new GroupPrefs(context);

        Observable observable = Observable
                .from(replies)
                .filter(new Func1<TopicReply, Boolean>() {
                    @Override
                    public Boolean call(TopicReply reply) {
                        return reply != null && reply.getAuthor() != null;
                    }
                })
                .filter(new Func1<TopicReply, Boolean>() {
                    @Override
                    public Boolean call(TopicReply reply) {
                        int age = reply.getAuthor().getAge();
                        boolean showJunior = prefs.getBoolean("juniorAgeFilter", true);
                        boolean showSenior = prefs.getBoolean("seniorAgeFilter", true);
                        boolean showOld = prefs.getBoolean("oldAgeFilter", true);
                        return (showJunior && (age >= 13 && age <= 18)
                                || (showSenior && (age >= 19 && age <= 25)
                                || (showOld && age >= 26)));
                    }
                });

        Subscriber subscriber = new Subscriber<TopicReply>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                // do nothing
            }

            @Override
            public void onNext(TopicReply topicReply) {
                replyList.add(topicReply);
            }
        };

        // Subscribing runs the whole pipeline on the calling thread, so replyList is filled before
        // the return below.
        observable.subscribe(subscriber);

        return replyList;
    }

}
