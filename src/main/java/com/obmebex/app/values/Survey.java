package com.obmebex.app.values;

import java.util.List;

/**
 * A survey available to the user, with the answers it offers.
 */
public class Survey {
    public String id;
    public String question;
    public List<Answer> answers;
}
