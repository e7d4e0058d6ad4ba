package com.vc.data.contacts.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Contacts that equals finds the same must hash the same, or hash sets and maps keep both. */
public class ContactTest {

    @Test
    public void equalContactsHashTheSame() {
        final Contact ann = new Contact(5);
        ann.setDisplayName("Ann");
        ann.setHasPhoneNumber(true);
        ann.addPhoneNumber("12");
        final Contact anna = new Contact(5);
        anna.setDisplayName("Anna Petrova");

        assertEquals(ann, anna);
        assertEquals(ann.hashCode(), anna.hashCode());
    }
}
