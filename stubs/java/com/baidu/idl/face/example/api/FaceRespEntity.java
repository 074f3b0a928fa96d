/* Stand-in for the face recognition sample's face info entity (face SDK not served): the face info in a
 * recognition result. Nothing in the app reads it, so it has no fields yet. */
package com.baidu.idl.face.example.api;

public class FaceRespEntity {
}
