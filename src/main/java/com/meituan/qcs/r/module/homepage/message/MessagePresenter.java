package com.meituan.qcs.r.module.homepage.message;

/**
 * Fills the message section with the messages its model finds.
 */
public class MessagePresenter {

    private final MessageModel model;
    private final MessageListAdapterView view;

    public MessagePresenter(MessageModel model, MessageListAdapterView view) {
        this.model = model;
        this.view = view;
        view.presenter = this;
    }

    void refresh() {
        model.queryMessages(view::showMessages);
    }
}
