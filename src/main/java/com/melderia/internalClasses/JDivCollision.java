package com.melderia.internalClasses;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.melderia.Const;
import com.melderia.ProcessJDiv;
import com.melderia.kernel.JDivResources;

/**
 * Contém funções relacionadas a colisão e que não possuem
 * relação com os processos.
 *
 */

public class JDivCollision {

    /**
     * Colisāo de polígono com círculo.
     */
    public static boolean collisionPolygonCircle(Polygon pol, Circle cir) {
        // Only the polygon's edges are tested against the circle, including the closing edge from
        // the last vertex back to the first. Vertices are taken already transformed, so the
        // polygon's position, rotation and scale apply.
        boolean ret = true;
        Vector2 ponto0;
        Vector2 ponto1;
        float[] vert = pol.getTransformedVertices();
        Vector2 center = new Vector2(cir.x, cir.y);
        // intersectSegmentCircle takes the squared radius, so a radius of 3 is passed as 9.
        float squareRadius = cir.radius * cir.radius;

        // Testa cada aresta do polígono
        for (int i = 0; i < vert.length; i += 2) {
            // Primeira e última aresta
            if (i == 0) {
                // For a triangle with 6 floats: i=0 tests vertex 2 to vertex 0, i=2 tests vertex 0
                // to 1, and i=4 tests vertex 1 to 2. An empty vertex array skips the loop and
                // gives false.
                ponto0 = new Vector2(vert[vert.length - 2], vert[vert.length - 1]);
                ponto1 = new Vector2(vert[i], vert[i + 1]);
                if (Intersector.intersectSegmentCircle(ponto0, ponto1, center, squareRadius)) {
                    return ret;
                }
            } else {
                ponto0 = new Vector2(vert[i - 2], vert[i - 1]);
                ponto1 = new Vector2(vert[i], vert[i + 1]);
                if (Intersector.intersectSegmentCircle(ponto0, ponto1, center, squareRadius)) {
                    return ret;
                }
            }
        }
        ret = false;
        return ret;
    }

    /**
     * Testa a colisão por ponto com o processo.
     */
    public static boolean collisionPoint(float x, float y, com.melderia.Process process) {
        // Graph 0 never collides. A collision value of 2 excludes a process from every test in
        // this class. A value of 1 selects the circle, and any other value selects the polygon.
        if (process.graph != 0) {
            ProcessReserved pdl = process.getReserved();
            if (process.collision != Const.COLLISION_NONE && pdl.collision.polygon != null) {
                // The cheap box test runs first. Its edges are inclusive, so a point on the box
                // border goes on to the exact test.
                if (!(pdl.collision.bboxX0 > x) &&
                        !(x > pdl.collision.bboxX1) &&
                        !(pdl.collision.bboxY0 > y) &&
                        !(y > pdl.collision.bboxY1)) {
                    if (process.collision == Const.COLLISION_SPHERICAL) {
                        if (pdl.collision.circle.contains(x, y)) return true;
                    } else {
                        if (pdl.collision.polygon.contains(x, y)) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica se um processo está colidindo.
     *
     * @param process     Processo a ser testado.
     * @param strTypeProc String com o nome do tipo de processo.
     * @param chkEqual    Verdadeiro para só aceitar processos com o mesmo numero de caracteres.
     * @return Retorna o processo que colidiu e null se não houver colisão.
     */
    public static com.melderia.Process collision(com.melderia.Process process, String strTypeProc, boolean chkEqual) {
        // Walks listProcessZ from the highest index down. The index and type of a hit are stored
        // in the process, so calling again with the same type resumes just below that hit and
        // returns the next colliding process. When the list runs out, both are reset and the next
        // call starts from the top.
        com.melderia.Process ps = null;
        ProcessReserved pdl = process.getReserved();

        // An empty type, collision 2 or no polygon returns null and leaves the stored search
        // position untouched.
        if (strTypeProc.length() > 0 && process.collision != Const.COLLISION_NONE && pdl.collision.polygon != null) {

            // Pega e atualiza a colisão do processo
            ProcessCollision colNow = new ProcessCollision();
            // The shape of the process is rebuilt into colNow, and colNow, not pdl.collision, is
            // what the pair test compares.
            colNow.setPolygon(new Polygon(pdl.collision.polygon.getVertices()));
            colNow.updateBoundingBox(process);

            if (JDivResources.listProcess.processHave()) {
                // Testa com os processos existentes
                for (int i = getNextCollisionPosition(pdl, strTypeProc, chkEqual); i >= 0; i--) {
                    ps = JDivResources.listProcess.listProcessZ.get(i);
                    if (isValidProcess(process, ps, strTypeProc, chkEqual)) {
                        if (collision(process, ps, colNow)) {
                            pdl.collisionType = strTypeProc;
                            pdl.collisionPos = i;
                            return ps;
                        }
                    }
                }
            }
            // Reinicia a posição da busca
            pdl.collisionPos = -1;
            pdl.collisionType = "";

        }
        return null;
    }

    /**
     * Verificar se os processos estão colidindo.
     *
     * @param process1 Processo um.
     * @param process2 Processo dois.
     * @param colNow   Objeto com a atualização da colisão do processo um.
     * @return Verdadeiro para se estiver colidindo.
     */
    public static boolean collision(com.melderia.Process process1, com.melderia.Process process2,
            ProcessCollision colNow) {
        // The shape of process1 comes from colNow, and the shape of process2 from its stored
        // collision. Both need a graph, and neither may have collision 2.
        Circle circle = null;
        Polygon pol = null;

        if ((process1.graph != 0 && process2.graph != 0) &&
                (process1.collision != Const.COLLISION_NONE && process2.collision != Const.COLLISION_NONE)) {
            ProcessReserved pdl0 = process1.getReserved();
            ProcessReserved pdl1 = process2.getReserved();

            // Pega a colisão atual
            circle = colNow.circle;
            pol = colNow.polygon;

            // Se o processo estiver inativo, pega a colisão antiga
            if (pdl1.runState == JDivConst.PS_WAIT_RUN_CODE) {
                if (pdl0.oldGraph == 0) return false;
                circle = pdl0.collision.circle;
                pol = pdl0.collision.polygon;
            }
            if (pol != null) {
                if ((process1.collision == Const.COLLISION_SPHERICAL) && (process2.collision == Const.COLLISION_SPHERICAL)) {
                    if (Intersector.overlaps(circle, pdl1.collision.circle)) return true;
                } else if ((process1.collision == Const.COLLISION_POLYGONAL) && (process2.collision == Const.COLLISION_SPHERICAL)) {
                    if (collisionPolygonCircle(pol, pdl1.collision.circle)) return true;
                } else if (pdl1.collision.polygon != null) {
                    if ((process1.collision == Const.COLLISION_SPHERICAL) && (process2.collision == Const.COLLISION_POLYGONAL)) {
                        if (collisionPolygonCircle(pdl1.collision.polygon, circle)) return true;
                    } else if (Intersector.overlapConvexPolygons(pol, pdl1.collision.polygon)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Testa a colisão de dois processos.
     *
     * @param process1 Processo um.
     * @param process2 Processo dois.
     * @return Verdadeiro para se estiver colidindo.
     */
    public static boolean collisionProcess(com.melderia.Process process1, com.melderia.Process process2) {
        // Uses the same pair rules as collision(process1, process2, colNow), but the shape of
        // process1 is always rebuilt through updateBoundingBox, and a bounding-box test comes
        // first.
        if (process1.graph != 0 && process2.graph != 0 && process1.collision != Const.COLLISION_NONE && process2.collision != Const.COLLISION_NONE) {
            ProcessReserved pdl0 = process1.getReserved();
            ProcessReserved pdl1 = process2.getReserved();

            // Atualiza a colisão do processo
            ProcessCollision colNow = new ProcessCollision();

            // Testa se é possivel atualizar a colisão
            if (pdl0.collision.polygon != null && pdl1.collision.polygon != null) {
                colNow.setPolygon(new Polygon(pdl0.collision.polygon.getVertices()));
                // The boxes overlap unless one lies wholly past the other. Boxes that only touch
                // still count and go on to the exact test.
                colNow.updateBoundingBox(process1);

                // Testa a caixa
                if (!((colNow.bboxX0 > pdl1.collision.bboxX1) ||
                        (pdl1.collision.bboxX0 > colNow.bboxX1) ||
                        (colNow.bboxY0 > pdl1.collision.bboxY1) ||
                        (pdl1.collision.bboxY0 > colNow.bboxY1))) {
                    // Testa o tipo de colisão
                    if ((process1.collision == Const.COLLISION_SPHERICAL) && (process2.collision == Const.COLLISION_SPHERICAL)) {
                        if (Intersector.overlaps(colNow.circle, pdl1.collision.circle)) return true;
                    } else if ((process1.collision == Const.COLLISION_POLYGONAL) && (process2.collision == Const.COLLISION_SPHERICAL)) {
                        if (collisionPolygonCircle(colNow.polygon, pdl1.collision.circle)) return true;
                    } else if ((process1.collision == Const.COLLISION_SPHERICAL) && (process2.collision == Const.COLLISION_POLYGONAL)) {
                        if (collisionPolygonCircle(pdl1.collision.polygon, colNow.circle)) return true;
                    } else if (colNow.polygon == null) return false;
                    else if (Intersector.overlapConvexPolygons(colNow.polygon, pdl1.collision.polygon)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Obtém a posição inicial para a colisão.
     */
    private static int getNextCollisionPositionBox2D(ProcessReserved pdl, String strType, boolean chkEqual) {
        // Unlike the search over listProcessZ, this one runs forward. It resumes at collisionPos +
        // 1 or starts at 0.
        int i = 0;
        // Testa se já tem o tipo de processo e recomeça a partir lá.
        if ((pdl.collisionType.length() > 0) && (pdl.collisionType.indexOf(strType) != -1)) {
            if (!chkEqual || (chkEqual && (pdl.collisionType.length() == strType.length()))) {
                i = pdl.collisionPos + 1;
            }
        }
        return i;
    }

    /**
     * Obtém a posição inicial para a colisão.
     */
    private static int getNextCollisionPosition(ProcessReserved pdl, String strType, boolean chkEqual) {
        // Resumes at collisionPos - 1 when the stored type contains strType and, with chkEqual,
        // has the same length. Otherwise it starts at the top. For example, a stored "enemyA"
        // resumes a search for "enemy" only when chkEqual is false.
        int i = JDivResources.listProcess.listProcessZ.size() - 1;
        // Testa se já tem o tipo de processo e recomeça a partir lá.
        if ((pdl.collisionType.length() > 0) && (pdl.collisionType.indexOf(strType) != -1)) {
            if (!chkEqual || (chkEqual && (pdl.collisionType.length() == strType.length()))) {
                i = pdl.collisionPos - 1;
            }
        }
        return i;
    }

    /**
     * Testa se o processo é válido para usar na função de colisão.
     */
    public static boolean isValidProcess(com.melderia.Process process1, com.melderia.Process process2, String psType,
            boolean chkEqual) {
        // The name is matched by substring. With chkEqual, the equal length turns this into an
        // exact match, so "ship" matches "ship2" only without chkEqual. A process never matches
        // itself, and psStatus 0 or 2, or graph 0, excludes it.
        if (process2 != null) {
            ProcessReserved pdl = process2.getReserved();
            if (pdl.psStatus != Const.SIGNAL_KILL && pdl.psStatus != Const.SIGNAL_SLEEP) {
                // Testa o nome e se não está colidindo com ele mesmo
                if ((process2.graph != 0) &&
                        (process1 != process2) &&
                        (pdl.psName.indexOf(psType) != -1)) {
                    // Se muda a exatidão dos nomes
                    if (!chkEqual || (chkEqual && (pdl.psName.length() == psType.length()))) {
                        if ((process1.collision != Const.COLLISION_NONE) && (process2.collision != Const.COLLISION_NONE)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Digo se um processo BOX2D está colidindo com outro.
     *
     * @param process1 Processo BOX2D que será testado.
     * @param process2 Um dos processos que ele está colidindo.
     * @return Verdadeiro para colidiu com processo 2.
     */
    public static boolean collisionProcessBox2D(ProcessJDiv process1, ProcessJDiv process2) {
        // No geometry is involved. Process2 counts as colliding only if it is in the list of
        // process1, compared by identity.
        if (process1.graph != 0 && process2.graph != 0) {
            ProcessReserved pdl0 = process1.getReserved();
            // Procura nos processos do body
            for (int i = 0; i < pdl0.listProcess.size(); i++) {
                if (pdl0.listProcess.get(i) == process2) return true;
            }
        }
        return false;
    }

    /**
     * Testa a colisão para o corpo de um processo.
     *
     * @param process     Processo que será testado
     * @param strTypeProc Tipo de nome de processo válido.
     * @param chkEqual    Faz o teste com nome exato.
     * @return Processo que colidiu.
     */
    public static com.melderia.Process collisionBox2D(com.melderia.Process process, String strTypeProc, boolean chkEqual) {
        // Returns the next valid process from the process's own list with no shape test. The
        // stored position lets repeated calls step through every match, and an empty list or
        // reaching the end resets the search.
        ProcessReserved pdl = process.getReserved();
        if (pdl.listProcess.size() > 0) {
            // Testa se já tem o tipo de processo e recomeça a partir lá.
            int i = getNextCollisionPositionBox2D(pdl, strTypeProc, chkEqual);

            // Faz o teste com os processo colidindo
            while (i < pdl.listProcess.size()) {
                com.melderia.Process ps = pdl.listProcess.get(i);
                if (isValidProcess(process, ps, strTypeProc, chkEqual)) {
                    pdl.collisionType = strTypeProc;
                    pdl.collisionPos = i;
                    return ps;
                }
                i++;
            }
        }
        // Reinicia a posição da busca
        pdl.collisionPos = -1;
        pdl.collisionType = "";
        return null;
    }
}
