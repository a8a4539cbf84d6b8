/*
 * Converts between anchor points on actors and stage coordinates, so an actor can be placed
 * against a point on an actor under a different parent. Both methods overwrite the caller's tmp
 * vector.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorLayout {
    public static Vector2 getStageAnchor(Actor actor, float anchorX, float anchorY, Vector2 tmp) {
        float actorWidth = actor.getWidth(), actorHeight = actor.getHeight();

        // Actor origin in stage coordinates, offset by the anchor.
        tmp.set(0, 0);
        actor.localToStageCoordinates(tmp);
        // Anchors are fractions of the size: 0.5, 0.5 is the center. The offset is added in stage
        // units after the conversion, so it matches only while the actor and its ancestors are
        // unscaled and unrotated.
        tmp.add(actorWidth * anchorX, actorHeight * anchorY);

        return tmp;
    }

    public static void placeAtStageAnchor(Actor actor,
                                          float otherAnchorX, float otherAnchorY,
                                          float actorAnchorX, float actorAnchorY,
                                          Vector2 tmp) {
        tmp.set(otherAnchorX, otherAnchorY);
        // The actor must have a parent. The target point becomes parent-local, then the actor's
        // own anchor offset is subtracted, so that anchor lands on the point.
        tmp = actor.getParent().stageToLocalCoordinates(tmp);

        float actorWidth = actor.getWidth(), actorHeight = actor.getHeight();
        actor.setPosition(tmp.x - actorWidth * actorAnchorX, tmp.y - actorHeight * actorAnchorY);
    }
}
