package com.weldetra.android.prime.community.ui;

/** The list of people recommended to the member (RecommendedPeopleLoader). */
public class RecommendedUserListFragment extends UserListFragment {
}
