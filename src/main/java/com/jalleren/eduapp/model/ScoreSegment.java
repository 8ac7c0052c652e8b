/*
 * Builds a fixed table of eight AimSelectEntity bands once, in a static block, and maps a score to
 * one of them. getAimSelectEntity reads the shared list by fixed index, so it depends on the
 * block's insertion order, and any score outside 201 to 750 falls back to a middle band.
 */
package com.jalleren.eduapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数段数据
 */

public class ScoreSegment {
    /**
     * Shared by every caller and filled only by the static block, so index i holds the entry whose
     * id is i+1.
     */
    public static List<AimSelectEntity> data = new ArrayList<AimSelectEntity>();
//    自测分: 651-750, 601-650, 551-600, 501-550, 451-500, 401-450, 301-400, 201-300
//    id: 1,   2,   3,    4,   5,   6,   7,   8

    static {
        AimSelectEntity aimSelectEntity = new AimSelectEntity();
        aimSelectEntity.setCtx("651-750");
        aimSelectEntity.setId(1);
        data.add(aimSelectEntity);

        AimSelectEntity aimSelectEntity1 = new AimSelectEntity();
        aimSelectEntity1.setCtx("601-650");
        aimSelectEntity1.setId(2);
        data.add(aimSelectEntity1);

        AimSelectEntity aimSelectEntity2 = new AimSelectEntity();
        aimSelectEntity2.setCtx("551-600");
        aimSelectEntity2.setId(3);
        data.add(aimSelectEntity2);

        AimSelectEntity aimSelectEntity3 = new AimSelectEntity();
        aimSelectEntity3.setCtx("501-550");
        aimSelectEntity3.setId(4);
        data.add(aimSelectEntity3);

        AimSelectEntity aimSelectEntity4 = new AimSelectEntity();
        aimSelectEntity4.setCtx("451-500");
        aimSelectEntity4.setId(5);
        data.add(aimSelectEntity4);

        AimSelectEntity aimSelectEntity5 = new AimSelectEntity();
        aimSelectEntity5.setCtx("401-450");
        aimSelectEntity5.setId(6);
        data.add(aimSelectEntity5);

        AimSelectEntity aimSelectEntity6 = new AimSelectEntity();
        aimSelectEntity6.setCtx("301-400");
        aimSelectEntity6.setId(7);
        data.add(aimSelectEntity6);

        AimSelectEntity aimSelectEntity7 = new AimSelectEntity();
        aimSelectEntity7.setCtx("201-300");
        aimSelectEntity7.setId(8);
        data.add(aimSelectEntity7);
    }

    /**
     * Tests bands from lowest to highest and returns the first whose inclusive bounds hold score;
     * for example, 520 fails the first four tests, matches 501 to 550 and returns data.get(3), the
     * entry with id 4.
     */
    public static AimSelectEntity getAimSelectEntity(int score) {
        if (score>=201 && score <= 300) return data.get(7);
        if (score >= 301 && score <= 400) return data.get(6);
        if (score >= 401 && score <= 450) return data.get(5);
        if (score >= 451 && score <= 500) return data.get(4);
        if (score >= 501 && score <= 550) return data.get(3);
        if (score >= 551 && score <= 600) return data.get(2);
        if (score >= 601 && score <= 650) return data.get(1);
        if (score >= 651 && score <= 750) return data.get(0);
        // Scores below 201 or above 750, such as 150 or 800, reach this line and get index 5, the
        // 401-450 entry with id 6.
        return data.get(5);
    }

}
