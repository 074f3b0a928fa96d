/* Stand-in for the face recognition sample's request entity (face SDK not served): the body of
 * users/faceRecognition. Nothing in the app builds one, so it has no fields yet. */
package com.baidu.idl.face.example.api;

public class FaceEntity {
}
