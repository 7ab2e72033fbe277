// Stand-in for Blaze3D's VertexConsumer: records each vertex, moved by its matrix, its normal and each colour instead of drawing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    /** ARGB. */
    public final Set<Integer> colours = new LinkedHashSet<>();
    public final List<Vector3f> normals = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        vertices.add(pose.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public VertexConsumer setColor(int r, int g, int b, int a) {
        colours.add(a << 24 | r << 16 | g << 8 | b);
        return this;
    }

    /**
     * Overlay and light coordinates are ignored here, whereas Blaze3D's consumer writes them into
     * the vertex.
     */
    public VertexConsumer setUv1(int u, int v) {
        return this;
    }

    public VertexConsumer setUv2(int u, int v) {
        return this;
    }

    public VertexConsumer setNormal(float x, float y, float z) {
        normals.add(new Vector3f(x, y, z));
        return this;
    }
}
