package com.meituan.qcs.r.module.homepage.room.repository.local;

import com.meituan.qcs.r.module.homepage.room.entry.MessageEntry;

import java.util.List;

/**
 * The store of the workbench messages.
 */
public interface MessageRepository {

    void insert(MessageEntry[] entries);

    List<MessageEntry> queryAll();
}
