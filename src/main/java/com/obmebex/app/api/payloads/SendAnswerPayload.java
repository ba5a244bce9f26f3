package com.obmebex.app.api.payloads;

/**
 * The API's word on a recorded survey answer.
 */
public class SendAnswerPayload {
    private String answer;

    public String getSendAnswer() {
        return answer;
    }
}
