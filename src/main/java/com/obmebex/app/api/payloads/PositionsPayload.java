package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Position;

import java.util.List;

/**
 * The positions a user can choose.
 */
public class PositionsPayload {
    private List<Position> positions;

    public List<Position> getPositions() {
        return positions;
    }
}
