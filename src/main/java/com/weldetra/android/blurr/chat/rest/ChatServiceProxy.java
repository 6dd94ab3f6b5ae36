package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.trion.rest.JsonResponse;

import retrofit2.http.Field;

import rx.Observable;

/**
 * Passes every ChatService call straight through to the delegate given at construction, returning
 * its Observable unchanged and adding no logic of its own. The proxy holds no state besides the
 * delegate, so any behaviour, threading or error handling comes from the wrapped implementation.
 */
public class ChatServiceProxy implements ChatService {

  /**
   * The service every call goes to.
   */
  private final ChatService delegate;

  /**
   * The delegate is stored as given; each later method forwards its arguments to it unchanged.
   */
  public ChatServiceProxy(ChatService delegate) {
    this.delegate = delegate;
  }

  @Override public Observable<LayerTokenResponse> exchangeLayerToken(@Field("nonce") String layerNonce) {
    return delegate.exchangeLayerToken(layerNonce);
  }

  @Override public Observable<ConversationsResponse> getConversations() {
    return delegate.getConversations();
  }

  @Override public Observable<ConversationsResponse> getContacts() {
    return delegate.getContacts();
  }

  @Override public Observable<JsonResponse> createRequest(@Field("tgt_user_id") long targetUserId, @Field("src") int source) {
    return delegate.createRequest(targetUserId, source);
  }

  @Override public Observable<JsonResponse> confirmRequest(@Field("request_id") long requestId) {
    return delegate.confirmRequest(requestId);
  }

  @Override public Observable<JsonResponse> ignoreRequest(@Field("request_id") long requestId) {
    return delegate.ignoreRequest(requestId);
  }

  @Override public Observable<ConversationsResponse> checkChatAvailability(@Field("counterpart_id") long counterpartId) {
    return delegate.checkChatAvailability(counterpartId);
  }

  @Override public Observable<JsonResponse> removeContact(@Field("contact_uid") long contactUid) {
    return delegate.removeContact(contactUid);
  }

  @Override public Observable<JsonResponse> addContact(@Field("contact_uid") long contactUid) {
    return delegate.addContact(contactUid);
  }

  @Override public Observable<JsonResponse> reportChatUser(@Field("reported_uid") long reportedUid, @Field("reason") String report) {
    return delegate.reportChatUser(reportedUid, report);
  }

  @Override public Observable<String> getImageUrl(String s3Path) {
    return delegate.getImageUrl(s3Path);
  }
}
